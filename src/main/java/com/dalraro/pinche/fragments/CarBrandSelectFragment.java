/*
 * Lets the user pick a car brand and then one of its types, and returns both to the calling
 * activity. Brands appear in a list grouped under sticky first-letter headers and narrowed by the
 * search field. Tapping a brand remembers its name, asks the presenter for that brand's categories
 * and opens the drawer holding a second list. Tapping a type there sets the activity result and
 * finishes. The presenter arrives through setPresenter and is started on every resume, so the
 * brand list reloads each time.
 */
package com.dalraro.pinche.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.source.car.BrandBean;
import com.dalraro.pinche.source.car.CarCategoryBean;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarBrandSelectFragment extends BaseFragment implements CarBrandSelectContract.View {

    /**
     * Passed to setResult as the result code, not a request code; the two constants below are the
     * extra keys.
     */
    public static final int CAR_BRAND_RESULT_CODE = 1001;
    public static final String CAR_BRAND_RESULT_BRAND = "car_brand";
    public static final String CAR_BRAND_RESULT_TYPE = "car_type";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static CarBrandSelectFragment INSTANCE = null;
    private CarBrandSelectContract.Presenter mPresenter;
    private Unbinder mBind;
    private ContentAdapter mAdapter;

    @BindView(R.id.contentRecyclerView)
    UltimateRecyclerView mContentRecyclerView;
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.slidRecyclerView)
    UltimateRecyclerView mSlidRecyclerView;
    private SlidAdapter mSlidAdapter;
    @BindView(R.id.et_search)
    EditText mSearch;
    /**
     * Name of the last brand tapped; it is sent back as the brand and also used as the prefix
     * stripped from the type name.
     */
    private String mSelectedBrand;

    public static CarBrandSelectFragment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarBrandSelectFragment();
        }

        return INSTANCE;
    }

    public interface OnItemClickListener {
        void onItemClicked(int pos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setPresenter must have run before the first resume; every resume asks the presenter to
        // load again.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bindings are released only here, when the fragment itself is destroyed.
        mBind.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_select, container, false);

        mBind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters start with no data and count zero rows until the presenter delivers it.
        mAdapter = new ContentAdapter(null);
        mContentRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int pos) {
                // pos indexes the currently filtered list, the same list getContent reads, so the
                // tapped row and the loaded brand match.
                mSelectedBrand = mAdapter.getContent(pos).getName();
                mPresenter.loadCategories(mAdapter.getContent(pos).getId());
                mDrawerLayout.openDrawer(mSlidRecyclerView);
            }
        });
        // The sticky decoration groups rows by generateHeaderId and draws one header per group.
        mContentRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));

        mSlidRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSlidAdapter = new SlidAdapter(null);
        mSlidRecyclerView.setAdapter(mSlidAdapter);
        mSlidAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int pos) {
                Intent intent = new Intent();
                // the type name holds the brand and the type, separated by a space; the brand
                // prefix is taken from the brand that was picked
                final String name = mSlidAdapter.getContent(pos).getBrand_type_name();
                final String prefix = mSelectedBrand + " ";
                // Example: with brand "X" the prefix is "X ", so the type name "X 100" becomes
                // "100"; a name without that prefix, such as "100", is kept whole.
                final String type = name.startsWith(prefix) ? name.substring(prefix.length()) : name;
                intent.putExtra(CAR_BRAND_RESULT_BRAND, mSelectedBrand);
                intent.putExtra(CAR_BRAND_RESULT_TYPE, type);
                getActivity().setResult(CAR_BRAND_RESULT_CODE, intent);
                getActivity().finish();
            }
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refilters the brand list from the full list.
                mAdapter.setFilter(s.toString());
            }
        });


    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must implement CarBrandSelectContract.Presenter; any other type throws
        // ClassCastException here.
        this.mPresenter = (CarBrandSelectContract.Presenter) presenter;
    }

    @Override
    public void showBrands(List<BrandBean> brands) {
        mAdapter.replaceContents(brands);
    }

    @Override
    public void showCategories(CarCategoryBean categoriesBean) {
        mSlidAdapter.replaceContent(categoriesBean);
    }

    /**
     * Holds the header row that shows a group's first-letter text.
     */
    private class ContentHeaderHolder extends UltimateRecyclerviewViewHolder {

        private final TextView mTitle;

        public ContentHeaderHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public TextView getTitle() {
            return mTitle;
        }
    }

    private class ContentAdapter extends UltimateViewAdapter {

        /**
         * Full list from the presenter; showItems is the filtered subset that is shown.
         */
        private List<BrandBean> mItems;
        private List<BrandBean> showItems;
        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * The fragment passes null here, so replaceContents gives mItems and showItems separate
         * lists; setFilter needs them to be separate, because it clears showItems before refilling
         * it from mItems.
         */
        public ContentAdapter(List<BrandBean> brandBeen) {
            mItems = brandBeen;
            showItems = brandBeen;
        }

        public void replaceContents(List<BrandBean> brandBeen) {
            if (mItems == null) mItems = new ArrayList<>();
            mItems.clear();
            // The entries are copied into the adapter's own lists, so the caller's list is not
            // held.
            mItems.addAll(brandBeen);
            if (showItems == null) showItems = new ArrayList<>();
            showItems.clear();
            showItems.addAll(brandBeen);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.simple_list_item_1, parent, false);
            return new ContentItemHolder(inflate);
        }

        @Override
        public int getAdapterItemCount() {
            // A null list counts as zero rows.
            return showItems == null ? 0 : showItems.size();
        }

        public BrandBean getContent(int pos) {
            return showItems.get(pos);
        }

        @Override
        public long generateHeaderId(int position) {
            // The id is the character code of the first letter, so rows sharing it share a header:
            // "A" gives 65. -1 is only returned for an empty list.
            long firstLetter = -1;

            if (showItems.size() > 0) {
                firstLetter = (long) showItems.get(position).getFirstLetter().charAt(0);
            }

            return firstLetter;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ContentItemHolder tmp = (ContentItemHolder) holder;
            final BrandBean brandBean = showItems.get(position);
            tmp.getText().setText(brandBean.getName());
            // The listener captures the position at bind time, and that position is an index into
            // showItems.
            tmp.getText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(position);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_car_brand_header_item, parent, false);
            return new ContentHeaderHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ContentHeaderHolder tmp = (ContentHeaderHolder) holder;
            // The header shows the whole getFirstLetter string, while the header id uses only its
            // first character.
            tmp.getTitle().setText(showItems.get(position).getFirstLetter());
        }

        /**
         * Does nothing before the first replaceContents. A non-empty filter keeps brands whose
         * name contains it, matching case: "ab" matches "Cab" but not "AB". An empty or null
         * filter shows every brand again.
         */
        public void setFilter(String filter) {
            if (mItems != null){
                if (showItems == null)showItems = new ArrayList<>();
                if (filter == null || filter.isEmpty()){
                    showItems.clear();
                    showItems.addAll(mItems);
                }else{
                    showItems.clear();
                    for (BrandBean brand :
                            mItems) {
                        if (brand.getName().indexOf(filter) != -1){
                            showItems.add(brand);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    private class ContentItemHolder extends UltimateRecyclerviewViewHolder {

        private final TextView mText;

        public ContentItemHolder(View itemView) {
            super(itemView);

            mText = (TextView) itemView.findViewById(R.id.text1);
        }

        public TextView getText() {
            return mText;
        }
    }

    private class SlidAdapter extends UltimateViewAdapter {
        /**
         * The whole category bean is kept, and rows read its data list directly.
         */
        private CarCategoryBean mCategoriesBean;
        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        public SlidAdapter(CarCategoryBean categoriesBean) {

            mCategoriesBean = categoriesBean;
        }

        public void replaceContent(CarCategoryBean categoriesBean) {

            // The bean replaces the previous one as is, with no copy.
            mCategoriesBean = categoriesBean;
            notifyDataSetChanged();
        }

        public CarCategoryBean.DataBean getContent(int pos) {
            return this.mCategoriesBean.getData().get(pos);
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_list_1, parent, false);
            return new SlidItemHolder(inflate);
        }

        @Override
        public int getAdapterItemCount() {
            // A null bean counts as zero rows; otherwise the count is the size of its data list.
            return mCategoriesBean == null ? 0 : mCategoriesBean.getData().size();
        }

        @Override
        public long generateHeaderId(int position) {
            // Every row gets the same header id, 0.
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SlidItemHolder tmp = (SlidItemHolder) holder;
            tmp.getText1().setText(mCategoriesBean.getData().get(position).getBrand_type_name());
            // The captured position indexes the bean's data list, which getContent reads when the
            // row is tapped.
            tmp.getText1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(position);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }
    }

    private class SlidItemHolder extends UltimateRecyclerviewViewHolder {
        private final TextView mText1;

        public SlidItemHolder(View itemView) {
            super(itemView);
            mText1 = (TextView) itemView.findViewById(R.id.text1);
        }

        public TextView getText1() {
            return mText1;
        }
    }
}

/*
 * Runs the place search UI: a toolbar search view whose text goes to the presenter, a result list
 * whose row clicks return the place through PlaceActivity, and a side drawer listing cities. The
 * presenter calls back into showPlaces and showCities. showCities opens the drawer, and a city
 * click changes the presenter's search city and retitles the search hint and the menu item. The
 * options menu supplies mSearchView and city, which the drawer listener and the query callbacks
 * use. One instance is shared through getInstance and released in onDestroy.
 */
package com.dalraro.pinche.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.model.LoadingPlaceModel;
import com.marshalchen.ultimaterecyclerview.ui.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址的fragment
 */
public class PlaceFragment extends BaseFragment implements PlaceContract.View, SearchView.OnQueryTextListener {
    private Unbinder mBind;
    private PlaceContract.Presenter mPlPresenter;
    /**
     * Shared across getInstance calls. onDestroy clears it only while it still points at this
     * object, so a newer instance is not dropped.
     */
    private static PlaceFragment INSTANCE;
    private Context mContext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content_recyclerView)
    RecyclerView mContentRecyclerView;
    private SearchView mSearchView;
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.city_recyclerView)
    RecyclerView mCityRecyclerView;
    @BindView(R.id.navigation)
    ViewGroup mNavigation;
    /**
     * Assigned in onCreateOptionsMenu; a city click retitles it.
     */
    private MenuItem city;
    private ActionBar mSupportActionBar;
    /**
     * Holds the last city chosen from the drawer.
     */
    private String sCityName;

    /**
     * Creates the fragment lazily. Later calls return that same object until it is destroyed.
     */
    public static PlaceFragment getInstance() {
        // The check-then-create is not synchronized, so it relies on callers on one thread, as in
        // the activity's onCreate.
        if (INSTANCE == null) {
            INSTANCE = new PlaceFragment();
        }
        return INSTANCE;
    }


    /**
     * 设置presenter，presenter和view的绑定
     *
     * @param pPresenter
     */
    @Override
    public void setPresenter(BasePresenter pPresenter) {
        // PlacePresenter's constructor calls this. The cast throws ClassCastException for any
        // BasePresenter that is not a PlaceContract.Presenter.
        mPlPresenter = (PlaceContract.Presenter) pPresenter;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Without this, onCreateOptionsMenu is not called for the fragment, so mSearchView and
        // city would never be assigned.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls start(), which reloads the cities and, through showCities, opens the
        // city drawer again.
        if (mPlPresenter != null) {
            mPlPresenter.start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_place, container, false);
        //绑定ButterKnife
        mBind = ButterKnife.bind(this, lView);
        return lView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is an AppCompatActivity. The toolbar becomes the action bar,
        // so menu inflation and item selection reach this fragment.
        final AppCompatActivity lActivity = (AppCompatActivity) getActivity();
        lActivity.setSupportActionBar(mToolbar);
        mSupportActionBar = lActivity.getSupportActionBar();
        mSupportActionBar.setTitle("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes the whole screen without setting a result.
                lActivity.finish();
            }
        });
        //设置recyclerView布局
        mContentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //城市
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加自定义item
        mContentRecyclerView.setAdapter(new PlaceAdapter(null));
        // Both adapters start with a null list and report zero items until data arrives. This
        // keeps getAdapter() non-null for showPlaces and showCities.
        mCityRecyclerView.setAdapter(new CitiesAdapter(null));
        //设置recyclerView，实现listView中的divider效果
        mCityRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mContentRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // Every callback here reads mSearchView, which onCreateOptionsMenu assigns.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {//侧滑选择城市时，要收起searchView
                // The search view is collapsed while the drawer slides and while it is open, so
                // the query field stays out of the city list's way.
                PlaceFragment.this.mSearchView.setIconified(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                PlaceFragment.this.mSearchView.setIconified(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer expands the search view again, ready for a query in the newly
                // chosen city.
                PlaceFragment.this.mSearchView.setIconified(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, then clears the shared instance only if it is still
        // this one, so the next getInstance builds a fresh fragment.
        mBind.unbind();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void showPlaces(boolean isFirst, List<LoadingPlaceModel.PlaceBean> pPlaceBeen) {
        //得到adapter
        PlaceAdapter lPlaceAdapter = (PlaceAdapter) mContentRecyclerView.getAdapter();
        // If no adapter is attached, the results are ignored.
        if (lPlaceAdapter != null) {
            // PlacePresenter passes true for every search result, so each search replaces the
            // list; the append path skips duplicates.
            if (isFirst) {
                lPlaceAdapter.replaceItems(pPlaceBeen);
            } else {
                lPlaceAdapter.appendItems(pPlaceBeen);
            }
        }
    }

    @Override
    public void showCities(List<LoadingPlaceModel.CityBean> pCityBeen) {
        CitiesAdapter lCitiesAdapter = (CitiesAdapter) mCityRecyclerView.getAdapter();
        if (lCitiesAdapter != null) {
            //显示城市
            mDrawerLayout.openDrawer(mNavigation);
            lCitiesAdapter.replaceBeen(pCityBeen);
            // Each load replaces the previous listener. Picking a city records it, closes the
            // drawer, and switches the presenter's search city. It then shows the name as the
            // search hint and the menu title. Closing the drawer also fires onDrawerClosed, which
            // expands the search view.
            lCitiesAdapter.setOnCityClickListener(new OnCityClickListener() {
                @Override
                public void onCityClicked(String cityName) {
                    //赋值
                    sCityName = cityName;
                    mDrawerLayout.closeDrawer(mNavigation);
                    mPlPresenter.changeCity(cityName);
                    mSearchView.setQueryHint(cityName);
                    city.setTitle(cityName);
                }
            });
        }

    }

    @Override
    public Context getViewContext() {
        // Captured in onAttach; the presenter passes it on to LoadingPlaceModel.
        return mContext;
    }

    /**
     * Runs the search, then collapses the search view. The listener is detached while collapsing
     * because collapsing clears the query text. That change would otherwise reach
     * onQueryTextChange and start a second load with an empty string.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        //设置查询
        mPlPresenter.loadPlaces(query);
        mSearchView.clearFocus();
        mSearchView.setOnQueryTextListener(null);
        mSearchView.setIconified(true);
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Every text change starts a load, so the results follow typing; returning true marks the
     * event as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        //设置查询
        mPlPresenter.loadPlaces(newText);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //添加menu布局
        inflater.inflate(R.menu.menu_place_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        city = menu.findItem(R.id.action_city);
        // The search view exists only after menu inflation. The query callbacks and the drawer
        // listener depend on this assignment.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);
        // Starts collapsed to its icon.
        mSearchView.setIconified(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home item opens the drawer from the start edge; every other item gets the
            // default handling.
            case android.R.id.home:
                mDrawerLayout.openDrawer(Gravity.START);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    /**
     * 展示地址列表的adapter
     */
    private class PlaceAdapter extends RecyclerView.Adapter {


        /**
         * Null until the first replace or append creates a list; getItemCount treats null as
         * empty.
         */
        private List<LoadingPlaceModel.PlaceBean> mPlaceBeen;

        public PlaceAdapter(List<LoadingPlaceModel.PlaceBean> pPlaceBeen) {
            mPlaceBeen = pPlaceBeen;
        }

        /**
         * Clears and then copies, so the adapter keeps its own list object. pPlaceBeen must not be
         * null, since addAll throws on null.
         */
        public void replaceItems(List<LoadingPlaceModel.PlaceBean> pPlaceBeen) {
            if (mPlaceBeen == null) {
                mPlaceBeen = new ArrayList<LoadingPlaceModel.PlaceBean>();
            }
            mPlaceBeen.clear();
            mPlaceBeen.addAll(pPlaceBeen);
            this.notifyDataSetChanged();
        }

        /**
         * Adds only beans not already present, using equals through contains. For example, with
         * [A, B] shown and [B, C] passed, the list becomes [A, B, C]. An empty input changes
         * nothing and skips the refresh. Each contains call scans the whole list.
         */
        public void appendItems(List<LoadingPlaceModel.PlaceBean> placeBeen) {
            if (mPlaceBeen == null) {
                mPlaceBeen = new ArrayList<LoadingPlaceModel.PlaceBean>();
            }
            if (placeBeen.size() > 0) {
                for (LoadingPlaceModel.PlaceBean lPlaceBean : placeBeen) {
                    if (!mPlaceBeen.contains(lPlaceBean)) {
                        mPlaceBeen.add(lPlaceBean);
                    }
                }
                this.notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlaceHolder(LayoutInflater.from(getContext()).inflate(R.layout.activity_place_re_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PlaceHolder lPlaceHolder = (PlaceHolder) holder;
            final LoadingPlaceModel.PlaceBean lPlaceBean = mPlaceBeen.get(position);
            lPlaceHolder.getPlaceName().setText(lPlaceBean.getName());
            lPlaceHolder.getDesc().setText(lPlaceBean.getAddress());
            // The listener is rebuilt on each bind, so it refers to the bean now at this position.
            // The cast assumes the host is PlaceActivity, which returns the bean as the result and
            // finishes.
            lPlaceHolder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //地址选中的回调
                    PlaceActivity lPlaceActivity = (PlaceActivity) getActivity();
                    lPlaceActivity.onPlaceItemClicked(lPlaceBean);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mPlaceBeen == null ? 0 : mPlaceBeen.size();
        }
    }

    /**
     * 展示地址列表的holder
     */
    private class PlaceHolder extends RecyclerView.ViewHolder {

        private final TextView mPlaceName;
        private final TextView mDesc;
        private final ViewGroup mContainer;

        /**
         * Looks up the row views once, so later binds reuse them.
         */
        public PlaceHolder(View itemView) {
            super(itemView);
            mContainer = (ViewGroup) itemView.findViewById(R.id.container);
            mPlaceName = (TextView) itemView.findViewById(R.id.tv_place);
            mDesc = (TextView) itemView.findViewById(R.id.tv_desc);

        }

        public TextView getPlaceName() {
            return mPlaceName;
        }

        public TextView getDesc() {
            return mDesc;
        }

        public ViewGroup getContainer() {
            return mContainer;
        }
    }

    /**
     * 显示city列表的holder的adapters
     */
    private class CitiesAdapter extends RecyclerView.Adapter {
        private List<LoadingPlaceModel.CityBean> mCityBeen;
        /**
         * May be null; city clicks are then ignored.
         */
        private OnCityClickListener mOnCityClickListener;

        public void setOnCityClickListener(OnCityClickListener pOnCityClickListener) {
            mOnCityClickListener = pOnCityClickListener;
        }

        /**
         * Same clear-and-copy as replaceItems; pCityBeen must not be null.
         */
        public void replaceBeen(List<LoadingPlaceModel.CityBean> pCityBeen) {
            if (mCityBeen == null) {
                mCityBeen = new ArrayList<LoadingPlaceModel.CityBean>();
            }
            mCityBeen.clear();
            mCityBeen.addAll(pCityBeen);
            this.notifyDataSetChanged();
        }

        public CitiesAdapter(List<LoadingPlaceModel.CityBean> pCityBeen) {
            mCityBeen = pCityBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row layout must contain a view with id text1, which CityItemHolder looks up.
            return new CityItemHolder(LayoutInflater.from(mContext).inflate(R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CityItemHolder lCityItemHolder = (CityItemHolder) holder;
            final LoadingPlaceModel.CityBean lCityBean = mCityBeen.get(position);
            lCityItemHolder.getCityName().setText(lCityBean.getCityName());
            // Only the text view takes clicks, and only the city name, not the bean, reaches the
            // listener.
            lCityItemHolder.getCityName().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCityClickListener != null) {
                        mOnCityClickListener.onCityClicked(lCityBean.getCityName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCityBeen == null ? 0 : mCityBeen.size();
        }
    }


    private class CityItemHolder extends RecyclerView.ViewHolder {

        private final TextView mCityName;

        public CityItemHolder(View itemView) {
            super(itemView);
            mCityName = (TextView) itemView.findViewById(R.id.text1);
        }

        public TextView getCityName() {
            return mCityName;
        }
    }

    /**
     * Carries the chosen city name from the city list back to the fragment.
     */
    public interface OnCityClickListener {
        void onCityClicked(String cityName);
    }
}

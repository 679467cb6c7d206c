/*
 * Shows one driver order in a pager whose pages and actions come from a presenter handed in
 * through setPresenter. The order id arrives as the "order_id" argument, is read in onViewCreated
 * and given to the presenter through getOrdderId. onResume calls mPresenter.start, so setPresenter
 * must have run by then. The presenter answers through showScreens to fill the pager, slidScreen
 * to switch pages, showDialog for confirmations, and the success and failure methods that toast. A
 * cancelled order closes the activity, and setting seats full reloads through start.
 */
package com.dalraro.pinche.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.widgets.CustomViewPager;
import com.dalraro.pinche.widgets.ShareBottomSheet;

import java.util.List;

/**
 * 车主车单详情界面: page 0 the trip, page 1 its passengers (built by DriverOrderDetailPresenter)
 */
public class DriverOrderDetailFragment extends Fragment implements DriverOrderDetailConstract.View {

    /**
     * Returned by getInstance until onDestroy, which clears it only if it still points to this
     * fragment, so a newer instance is not dropped.
     */
    private static DriverOrderDetailFragment INSTANCE;

    /**
     * Filled by showScreens and handed to the presenter through getWell.
     */
    @BindView(R.id.viewPager)
    CustomViewPager mWell;

    /**
     * Released in onDestroy by calling unbind.
     */
    private Unbinder mBind;
    /**
     * Context from onAttach, used for the toasts and the dialog builder.
     */
    private Context mContext;
    /**
     * Read from the arguments in onViewCreated, so getOrdderId returns null before the view
     * exists.
     */
    private String mOrder_id;
    /**
     * Set by setPresenter with a cast; onResume, the share item and the seat callbacks all call
     * it, so it must be set first.
     */
    private DriverOrderDetailConstract.Presenter mPresenter;

    /**
     * One shared fragment, as for the other two detail pages; each call sets the new order id.
     */
    public static DriverOrderDetailFragment getInstance(String orderId) {
        if (INSTANCE == null) {
            INSTANCE = new DriverOrderDetailFragment();
        }
        // The reused instance gets a fresh bundle each call: getInstance("a") then
        // getInstance("b") return the same object, whose "order_id" is now "b".
        Bundle extras = new Bundle();
        extras.putString("order_id", orderId);
        INSTANCE.setArguments(extras);
        return INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the share item never shows.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_driver_detail, container, false);
        // Binding here fills mWell before onViewCreated or any presenter call touches it.
        mBind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only when the fragment came from getInstance.
        mOrder_id = getArguments().getString("order_id");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("车单详情");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter reloads each time the screen comes back.
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.unbind();
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_order_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // The position tapped in the share sheet goes to the presenter's shareOrder, which
                // handles the chosen item.
                ShareBottomSheet instance = ShareBottomSheet.getInstance();
                instance.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        mPresenter.shareOrder(position);
                    }
                });
                // The child fragment manager ties the sheet to this fragment.
                instance.show(getChildFragmentManager(), null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Activity getViewContext() {
        // Returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public ViewPager getWell() {
        return mWell;
    }

    @Override
    public void showScreens(final List<View> views) {
        // Each call sets a new adapter that replaces the old pages; the list is captured as it is,
        // and later changes to it are not announced to the pager.
        mWell.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The pages are the views themselves, so identity pairs each page with the key
                // instantiateItem returned.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each view is added here and removed in destroyItem; a view that already has a
                // parent makes addView throw.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void slidScreen(int position) {
        // Positions run from 0 to count minus one of the current adapter; ViewPager clamps values
        // outside that range.
        mWell.setCurrentItem(position);
    }

    @Override
    public String getOrdderId() {
        return mOrder_id;
    }

    @Override
    public void deleteOrderSuccess() {
        Toast.makeText(mContext, "行程已取消", Toast.LENGTH_SHORT).show();
        // Finishing the host activity after a successful cancel leaves the order screen; the toast
        // still shows.
        getActivity().finish();
    }

    @Override
    public void deleteOrderFailed() {
        Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFullSuccess() {
        Toast.makeText(mContext, "已设置座位已满", Toast.LENGTH_SHORT).show();
        // Reloads through start so the pages show the new seat state.
        mPresenter.start();
    }

    @Override
    public void setFullFailed() {
        Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void agreePassengerSuccess() {
        Toast.makeText(mContext, "已同意", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void disagreePassengerFailed() {
        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter passes title, content, positive and negative text in that order.
     */
    @Override
    public void showDialog(String title, String content, String positive, String negative, final DriverOrderDetailConstract.DialogCallback callback) {
        // Each button dismisses the dialog first and then calls the matching callback; closing the
        // dialog any other way calls neither.
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        callback.onPositiveClicked();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        callback.onNegativeClicked();
                    }
                })
                .show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter of another type makes this cast throw ClassCastException.
        mPresenter = (DriverOrderDetailConstract.Presenter) presenter;
    }
}

/*
 * Shows one order detail screen chosen by the launching intent. FRAGMENT_TYPE selects a general,
 * passenger or driver detail fragment for KEY_ORDER_ID, and each one is bound to its presenter
 * with repositories taken from SPManager. If the activity is opened with a data URI, its id query
 * parameter replaces the order id and the general detail is shown. All fragments share the
 * frameLayout container and are tagged, so a later call hides the others and shows the existing
 * one again. Activity results and back presses are passed on to the fragment in that container.
 */
package com.dalraro.pinche.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderRemoteDataSource;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class OrderActivity extends BaseActivity {
    /**
     * Intent extra key; its value should be one of the three FRAGMENT_TYPE constants below.
     */
    public static final String FRAGMENT_TYPE = "fragment_type";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final int FRAGMENT_TYPE_DETAIL = 1;
    public static final int FRAGMENT_TYPE_PASSENGER_DETAIL = 2;
    public static final int FRAGMENT_TYPE_DRIVER_DETAIL = 3;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private Context mContext;
    private int mFragmentType;
    /**
     * Null when the intent has no KEY_ORDER_ID; it is passed to the fragment factories as it is.
     */
    private String mOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the SPManager lookups in the fragment setters.
        mContext = this;
        ButterKnife.bind(this);
        // The bound toolbar becomes the action bar, which is why the next line can use
        // getSupportActionBar.
        setSupportActionBar(mToolbar);
        ActionBar lSupportActionBar = getSupportActionBar();
        lSupportActionBar.setDisplayHomeAsUpEnabled(true);
        lSupportActionBar.setTitle("");

        // A missing extra gives 0, which matches no case, so no fragment is added unless a data
        // URI follows.
        mFragmentType = getIntent().getIntExtra(FRAGMENT_TYPE, 0);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);

        switch (mFragmentType) {
            case FRAGMENT_TYPE_DETAIL:
                setOrderDetailFragment();
                break;
            case FRAGMENT_TYPE_PASSENGER_DETAIL:
                setPassengerOrderDetailFragment();
                break;
            case FRAGMENT_TYPE_DRIVER_DETAIL:
                setDriverOrderDetailFragment();
                break;
        }


        // Opened through a link: take the order id from the "id" query parameter
        try {
            // Without a data URI getData returns null and getScheme throws; the empty catch then
            // keeps the switch result. For example, type 3 with no URI shows only the driver
            // fragment, while a URI shows the general detail as well and hides the driver one.
            Uri webUrl = getIntent().getData();
            webUrl.getScheme();
            webUrl.getHost();
            // An absent id parameter yields null, and the general detail is still opened with it.
            mOrderId = webUrl.getQueryParameter("id");
            setOrderDetailFragment();
        } catch (Exception e) {
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed to the fragment currently in frameLayout.
        getSupportFragmentManager().findFragmentById(R.id.frameLayout).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    public void setOrderDetailFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lets a later call reuse the same fragment instead of adding another.
        OrderDetailFragment orderDetailFragment = (OrderDetailFragment) fragmentManager.findFragmentByTag("detail");
        // Every fragment is hidden, including the one just found, which the show below makes
        // visible again.
        hideAllFragments(fragmentManager, fragmentManager.getFragments());

        if (orderDetailFragment == null) {
            orderDetailFragment = OrderDetailFragment.getInstance(mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, orderDetailFragment, "detail").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(orderDetailFragment).commit();
        }
        // A fragment found by tag, such as a restored one, is bound to its presenter too.
        OrderDetailPresenter.getInstance(orderDetailFragment, OrderDataRepository.getInstance(OrderRemoteDataSource.getInstance(SPManager.getInstance(mContext))), UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext)), UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
    }

    public void setPassengerOrderDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PassengerOrderDetailFragment orderDetailFragment = (PassengerOrderDetailFragment) fragmentManager.findFragmentByTag("passenger");
        hideAllFragments(fragmentManager, fragmentManager.getFragments());
        if (orderDetailFragment == null) {
            orderDetailFragment = PassengerOrderDetailFragment.getInstance(mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, orderDetailFragment, "passenger").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(orderDetailFragment).commit();
        }
        // The presenter is attached on every call, whether the fragment is new or reused.
        PassengerOrderDetailPresenter.getInstance(orderDetailFragment, OrderDataRepository.getInstance(OrderRemoteDataSource.getInstance(SPManager.getInstance(mContext))));
    }

    public void setDriverOrderDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DriverOrderDetailFragment orderDetailFragment = (DriverOrderDetailFragment) fragmentManager.findFragmentByTag("driver");
        hideAllFragments(fragmentManager, fragmentManager.getFragments());
        if (orderDetailFragment == null) {
            orderDetailFragment = DriverOrderDetailFragment.getInstance(mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, orderDetailFragment, "driver").commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(orderDetailFragment).commit();
        }
        DriverOrderDetailPresenter.getInstance(orderDetailFragment, OrderDataRepository.getInstance(OrderRemoteDataSource.getInstance(SPManager.getInstance(mContext))));
    }

    /**
     * Nothing to hide when the manager has no fragments; otherwise each one is hidden in its own
     * transaction.
     */
    private void hideAllFragments(FragmentManager fragmentManager, List<Fragment> fragments) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // A fragment that does not implement OnBackPressed makes the cast throw, which falls
            // back to the default back behavior.
            OnBackPressed onBackPressed = (OnBackPressed) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (onBackPressed != null) {
                onBackPressed.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * A fragment implementing this handles back itself; the activity does not finish unless the
     * fragment causes it.
     */
    public interface OnBackPressed {
        void onBackPressed();
    }
}

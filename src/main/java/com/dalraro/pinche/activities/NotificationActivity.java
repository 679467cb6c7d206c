/*
 * Shows an order's detail screen when it is opened from a notification or a link, and picks one of
 * three fragments from an int intent extra. onCreate reads the fragment type and the order id,
 * lets an "id" query parameter on the intent's data URI replace that id, and then calls one of the
 * three setters. Each setter hides every fragment in the frame, then adds its own fragment under a
 * fixed tag or shows the one already there, so opening the screen again reuses it. A back press
 * goes to the fragment in the frame when it implements OrderActivity.OnBackPressed.
 */
package com.dalraro.pinche.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.fragments.OwnerGarbOrderDetailsFragment;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.order.OrderActivity;
import com.dalraro.pinche.order.OrderDetailFragment;
import com.dalraro.pinche.order.OrderDetailPresenter;
import com.dalraro.pinche.order.PassengerOrderFragment;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.order.OrderDataRepository;
import com.dalraro.pinche.source.order.OrderRemoteDataSource;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserLocalDataSource;
import com.dalraro.pinche.source.user.UserRemoteDataSource;

import java.util.List;

public class NotificationActivity extends BaseActivity{
    private MessageBean message;
    /**
     * These are the values expected in the FRAGMENT_TYPE extra; any other value, including the 0
     * used when the extra is absent, falls through to the general order detail fragment.
     */
    public static final int FRAGMENT_TYPE_DETAIL = 0x01;
    public static final int FRAGMENT_TYPE_PASSENGER_DETAIL = 0x02;
    public static final int FRAGMENT_TYPE_DRIVER_DETAIL = 0x03;
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String FRAGMENT_TYPE = "fragment_type";
    private int mFragmentType;
    private OrderDetilsBean mOrder;
    private String mOrderId;
    private Context mContext;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        mTitleName.setText("订单详情");
        mBack.setVisibility(View.GONE);
        mFragmentType = getIntent().getIntExtra(FRAGMENT_TYPE,0X00);
        mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
        message = (MessageBean) getIntent().getSerializableExtra("message");

        // With no data URI, getData returns null and getScheme throws, so the catch keeps the id
        // read from KEY_ORDER_ID; a URI ending in "?id=42" sets mOrderId to "42", and a URI
        // without that parameter sets it to null.
        try{
            Uri webUrl = getIntent().getData();
            String scheme = webUrl.getScheme();
            String host = webUrl.getHost();
            mOrderId = webUrl.getQueryParameter("id");
        }catch (Exception e){
        }

        // For example, an extra of 2 builds the passenger fragment, 3 builds the driver fragment,
        // and 1 or 0 builds the general detail fragment.
        switch (mFragmentType){
            case FRAGMENT_TYPE_DETAIL:
                setOrderDetailFragment();
                break;
            case FRAGMENT_TYPE_PASSENGER_DETAIL:
                setPassengerOrderDetailFragment();
                break;
            case FRAGMENT_TYPE_DRIVER_DETAIL:
                setDriverOrderDetailFragment();
                break;
            default:
                setOrderDetailFragment();
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_notification;
    }

    /**
     * Hides every fragment first, then reuses the one tagged "detail" or creates it, and binds its
     * presenter, so only one fragment is visible in the frame.
     */
    public void setOrderDetailFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        OrderDetailFragment mOrderdetail = (OrderDetailFragment) fragmentManager.findFragmentByTag("detail");
        // The hides are committed before the add or show below, and transactions run in commit
        // order, so a reused fragment is shown again after its own hide.
        hideAllFragments(fragmentManager,fragmentManager.getFragments());
        if (mOrderdetail ==  null ){
            mOrderdetail = OrderDetailFragment.getInstance(mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,mOrderdetail,"detail").commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(mOrderdetail).commit();
        }
        // This runs on every call, including when the fragment was reused, and every repository
        // gets the same SPManager instance.
        OrderDetailPresenter mOrderdetailPresenter = OrderDetailPresenter.getInstance(mOrderdetail, OrderDataRepository.
                getInstance(OrderRemoteDataSource.getInstance(SPManager.getInstance(mContext))), UserDataRepository.getInstance(UserRemoteDataSource.getInstance(SPManager.getInstance(mContext)), UserLocalDataSource.getInstance(SPManager.getInstance(mContext))));
    }
    /**
     * Same pattern under the tag "passenger". The fragment gets mOrder and mOrderId, with "push" as
     * the type, so it loads the order by id.
     */
    public void setPassengerOrderDetailFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        PassengerOrderFragment mOrderdetail = (PassengerOrderFragment) fragmentManager.findFragmentByTag("passenger");
        hideAllFragments(fragmentManager,fragmentManager.getFragments());
        if (mOrderdetail ==  null ){
            mOrderdetail = PassengerOrderFragment.getInstance(mOrder,"push",mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,mOrderdetail,"passenger").commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(mOrderdetail).commit();
        }
    }

    /**
     * Mirrors the passenger setter under the tag "driver", passing the same mOrder, "push" and
     * mOrderId arguments to OwnerGarbOrderDetailsFragment.
     */
    public void setDriverOrderDetailFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        OwnerGarbOrderDetailsFragment mOrderdetail = (OwnerGarbOrderDetailsFragment) fragmentManager.findFragmentByTag("driver");
        hideAllFragments(fragmentManager,fragmentManager.getFragments());
        if (mOrderdetail ==  null ){
            mOrderdetail = OwnerGarbOrderDetailsFragment.getInstance(mOrder,"push",mOrderId);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,mOrderdetail,"driver").commit();
        }else{
            getSupportFragmentManager().beginTransaction().show(mOrderdetail).commit();
        }
    }

    /**
     * Commits one hide transaction per fragment, and a null or empty list leaves the frame as it
     * is.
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
        try{
            // The fragment in R.id.frameLayout gets the back press only if it implements
            // OrderActivity.OnBackPressed; otherwise the cast throws ClassCastException and the
            // catch navigates up, as a null result does.
            OrderActivity.OnBackPressed mOnBack = (OrderActivity.OnBackPressed) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if(mOnBack != null){
                mOnBack.onBackPressed();
            }else{
                onSupportNavigateUp();
            }
        }
        catch(Exception e){
            onSupportNavigateUp();
        }


    }
}

/*
 * Hosts the passenger order screen: it sets the title, places a MyOrderFragment in the exhibition
 * container and closes on the back control. Tapping the "all orders" control resets the search
 * filter and sends a passenger order request. On success the fragment is swapped for a new one. If
 * a failure message contains 非法token, the user is warned and logged out after the push
 * installation is updated. Any other failure shows a toast.
 */
package com.dalraro.pinche.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.source.order.passenger.PassengerOrderDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRemoteDataSource;
import com.dalraro.pinche.source.order.passenger.PassengerOrderRepository;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mToolbar;


    @BindView(R.id.ll_title_all)
    LinearLayout mAllOrder;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;


    /**
     * Filter passed to the repository. This class only ever sets it to null, so every request from
     * here sends null as the filter.
     */
    private OrderBean orderBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Binding must come after setContentView so the bound views exist; unbound fields would be
        // null and the next two lines would throw.
        ButterKnife.bind(this);

        mAllOrder.setVisibility(View.VISIBLE);
        mTitleName.setText("乘客车单");


        // Added only on first creation; after recreation the restored MyOrderFragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.exhibition, MyOrderFragment.getInstance())
                    .commit();
        }

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //全部订单
        mAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is cleared before the request so the search is not narrowed by an
                // earlier selection.
                orderBean=null;
                getExhibitions();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_order;
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The activity finishes first, then the superclass result is returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }


    public void getExhibitions() {
        // The repository chain is looked up again on each call, using this activity for SPManager.
        PassengerOrderRepository passengerOrderRepository = PassengerOrderRepository.getInstance(PassengerOrderRemoteDataSource.getInstance(SPManager.getInstance(MyOrderActivity.this)));
        passengerOrderRepository.getSeracherOrders(orderBean,new PassengerOrderDataSource.GetSeracherCallback() {
            @Override
            public void getSuccess(ArrayList<OrderDetilsBean> lineBeen) {
                // The returned list is not used here. A new MyOrderFragment replaces the current one,
                // and it requests its own orders when its view is created and again on resume.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.exhibition, MyOrderFragment.getInstance())
                        .commit();
            }

            @Override
            public void getFailed(String requst) {
                // The failure text picks the branch: a message containing 非法token is treated as a
                // session that is no longer valid.
                if (requst.contains("非法token")) {
                    Toast.makeText(getApplicationContext(),"您的账号在别出登录,请检查重新登录！",Toast.LENGTH_SHORT).show();
                    // The sequence is: save the installation, clear notify_mobile, save again,
                    // then log out. A failed save skips straight to logout.
                    AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            if (e == null) {
                                AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        // Logout runs whatever the second save returns, since its
                                        // exception is not checked.
                                        ErrorManager.getInstance(getApplicationContext()).logout();
                                    }
                                });
                            } else {
                                ErrorManager.getInstance(getApplicationContext()).logout();
                            }
                        }
                    });
                } else {
                    // Every other failure just shows a toast and leaves the current fragment in
                    // place.
                    Toast.makeText(getApplicationContext(), "数据和服务器私奔了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

/*
 * Fills one status screen from two serialized beans: the route and departure time come from the
 * trip, and the remark, counterpart details and phone come from the status row. Which counterpart
 * is shown depends on type and on whether the row carries driver data. The chosen mobile number is
 * kept in mMobile for the dial button. If either bean is missing, the content is swapped for the
 * empty view and setup returns before any field is read.
 */
package com.dalraro.pinche.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.MyOrderBean;
import com.dalraro.pinche.beans.OrderStausBean;
import com.squareup.picasso.Picasso;

/**
 * 车单状态: one confirmed order of the status list. Extras "dataBean" (the trip), "orderStausBean"
 * (the status row) and "type": "passenger" shows the driver of the row, "car" its passenger.
 * Opened without extras it shows only the empty text.
 */
public class PassengerAndCarStuts2Activity extends BaseActivity {

    /**
     * Set in onCreate before the phone listener is attached, and read when that button is tapped.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title_name)).setText("车单状态");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        MyOrderBean.ResultBean.DataBean dataBean = (MyOrderBean.ResultBean.DataBean) intent.getSerializableExtra("dataBean");
        OrderStausBean.ResultBean.DataBean stausBean = (OrderStausBean.ResultBean.DataBean) intent.getSerializableExtra("orderStausBean");
        // Both beans are needed below, so if either one is missing, setup ends here with only the
        // title and the back button active.
        if (dataBean == null || stausBean == null) {
            findViewById(R.id.ll_status_content).setVisibility(View.GONE);
            findViewById(R.id.tv_status_empty).setVisibility(View.VISIBLE);
            return;
        }

        ((TextView) findViewById(R.id.tv_status_from)).setText(dataBean.getBoarding_point().getCity() + " " + dataBean.getBoarding_point().getName());
        ((TextView) findViewById(R.id.tv_status_to)).setText(dataBean.getBreakout_point().getCity() + " " + dataBean.getBreakout_point().getName());
        ((TextView) findViewById(R.id.tv_status_time)).setText(dataBean.getDeparture_time() + "出发");
        ((TextView) findViewById(R.id.tv_status_remake)).setText(stausBean.getRemake());

        String avatar;
        TextView info = (TextView) findViewById(R.id.tv_status_info);
        // A passenger sees the driver only when driver_data is present. Otherwise, and for any
        // type other than passenger, the row's passenger is shown.
        if ("passenger".equals(type) && stausBean.getDriver_data() != null) {
            OrderStausBean.ResultBean.DataBean.DriverDataBean driver = stausBean.getDriver_data();
            mMobile = driver.getMobile();
            avatar = driver.getAvatar();
            // With car_brand 大众, car_color 白色 and current_seats 3, the line reads 车主 大众 白色, then
            // getCar(), then 剩余3座.
            info.setText("车主 " + driver.getCar_brand() + " " + driver.getCar_color() + " " + driver.getCar() + "  剩余" + stausBean.getCurrent_seats() + "座");
        } else {
            mMobile = stausBean.getPassenger_data().getMobile();
            avatar = stausBean.getPassenger_data().getAvatar();
            // With seats 2 and price 30, the line reads 乘客 共2人  ￥30. The price is appended as
            // getPrice returns it.
            info.setText("乘客 共" + stausBean.getSeats() + "人  ￥" + stausBean.getPrice());
        }
        ((TextView) findViewById(R.id.tv_status_mobile)).setText(mMobile);
        ImageView header = (ImageView) findViewById(R.id.iv_status_header);
        // Only values starting with http go to Picasso. Null, empty or relative paths fall back to
        // the default head image.
        if (avatar != null && avatar.startsWith("http")) {
            Picasso.with(this).load(avatar).into(header);
        } else {
            header.setImageResource(R.mipmap.ic_default_head);
        }
        findViewById(R.id.iv_status_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. A null mMobile gives tel:null.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mMobile)));
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_passenger_car_status;
    }
}

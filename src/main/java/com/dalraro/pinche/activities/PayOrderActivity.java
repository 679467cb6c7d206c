/*
 * Hosts a PayOrderFragment for the order passed in the KEY_ORDER extra, under a title bar reading
 * "订单支付". The back row finishes the activity. The order goes to the fragment exactly as read, with
 * no null check here.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.models.OrderDetilsBean;
import com.dalraro.pinche.order.PayOrderFragment;

public class PayOrderActivity extends BaseActivity {

    public static final String KEY_ORDER = "key_order";
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout id that setLayout returns.
        setContentView(R.layout.activity_payorder);
        OrderDetilsBean orderBean = (OrderDetilsBean) getIntent().getSerializableExtra(KEY_ORDER);

        ButterKnife.bind(this);
        mTitleName.setText("订单支付");


        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.payorder,
                    PayOrderFragment.getInstance(orderBean)).commit();
        }

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_payorder;
    }
}

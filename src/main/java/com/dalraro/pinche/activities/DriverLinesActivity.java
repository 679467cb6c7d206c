/*
 * Shows a titled screen that closes on a tap of the back area, with the lines list placed in
 * R.id.frameLayout.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.order.DriverLinesFragment;

/**
 * The driver's published lines, hosting DriverLinesFragment.
 */
public class DriverLinesActivity extends BaseActivity {

    /**
     * Despite its name, this field is the R.id.ll_back back area, and a tap on it finishes the
     * activity.
     */
    @BindView(R.id.ll_back)
    LinearLayout mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the content view, so the layout must already be
        // set by this point.
        ButterKnife.bind(this);
        mTitleName.setText("我的车单");
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, DriverLinesFragment.getInstance()).commit();
        }
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_driver_lines;
    }
}

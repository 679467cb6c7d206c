/*
 * Feedback screen that hosts CallbackFragment in the base layout's frame, sets the title text and
 * finishes when the back row is tapped.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.CallbackFragment;

public class CallbackActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after super.onCreate, because BaseActivity sets the content view
        // there.
        ButterKnife.bind(this);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would make a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new CallbackFragment()).commit();
        }
        mTitleName.setText("意见反馈");
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_callback;
    }

}

/*
 * Hosts the invitation screen. It sets a fixed title, places an InvitedFragment in the invited
 * container on a fresh start, and finishes when the back bar is tapped.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.fragments.InvitedFragment;

public class InvitedActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    @Override
    protected int setLayout() {
        return R.layout.activity_invited;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited);
        ButterKnife.bind(this);
        mTitleName.setText("邀请活动");
        // A restored activity gets its fragment back from saved state, so the fragment is added
        // only when savedInstanceState is null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.invited, InvitedFragment.getInstance()).commit();
        }

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

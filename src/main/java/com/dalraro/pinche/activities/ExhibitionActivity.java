/*
 * Opens an order screen. It reads an OrderBean from the KEY_ORDER extra, titles the page by the
 * order's publish type, and hosts an ExhibitionFragment built from that order and the "type"
 * extra. The back bar and the up action both finish the activity.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.beans.OrderBean;
import com.dalraro.pinche.fragments.ExhibitionFragment;

public class ExhibitionActivity extends BaseActivity{

    @BindView(R.id.ll_back)
    LinearLayout mToolbar;

    @BindView(R.id.tv_title_name)
    TextView mTitleName;

    public static final String KEY_ORDER = "key_order";

    private String type;

    @Override
    protected int setLayout() {
        return R.layout.activity_exhibition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition);
        ButterKnife.bind(this);
        OrderBean model = getIntent().getParcelableExtra(KEY_ORDER);
        // Publish type 1 gets the publishing title, and any other value gets the search title.
        if (model.getPublishtype() == 1){
            mTitleName.setText("车单发布");
        }else {
            mTitleName.setText("车单搜索");
        }
        type = getIntent().getStringExtra("type");
        // On recreation the FragmentManager restores the fragment it already holds, so adding only
        // on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.exhibition,ExhibitionFragment.getInstance(model,type)).commit();
        }

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}

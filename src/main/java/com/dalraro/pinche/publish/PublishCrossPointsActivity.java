/*
 * Lets the user edit a trip's cross-points text and returns it to the caller. onCreate binds the
 * views, attaches a watcher that shows the character count and enables submit only for 1 to 50
 * characters, and pre-fills the field from the shared PublishTravelModel bean. Submit returns the
 * text under KEY_CROSS with RESULT_CODE as the result code. The other click handler closes without
 * setting any result. The bean is only read here; the edited text goes back through the result
 * Intent.
 */
package com.dalraro.pinche.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.BaseActivity;
import com.dalraro.pinche.model.PublishTravelModel;

/**
 * 发布行程 途经点
 */

public class PublishCrossPointsActivity extends BaseActivity {

    public static String KEY_CROSS = "key_cross";
    /**
     * Used as the result code in place of RESULT_OK, so the caller must check for this value
     * before reading KEY_CROSS.
     */
    public static int RESULT_CODE = 10132;

    @BindView(R.id.et_cross_points)
    EditText mCrossPoints;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_cross_points_count)
    TextView mRemarkWordsCount;
    @BindView(R.id.action_submit)
    TextView mSubmit;

    private PublishTravelModel.PublishBean mPublishBean;
    private Context mContext;

    @Override
    protected int setLayout() {
        return R.layout.activity_publish_cross_points;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;


        setContentView(R.layout.activity_publish_cross_points);
        ButterKnife.bind(this);

        mPublishBean = PublishTravelModel.getInstance().getPublishBean();

        mCrossPoints.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int lLength = s.toString().length();
                mRemarkWordsCount.setText("" + lLength);
                // Example: an empty field or 51 characters disables submit and shows the count in
                // colorAlert, while 12 characters enables submit and shows colorPrimary.
                if (lLength > 0 && lLength <= 50) {
                    mRemarkWordsCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                    mRemarkWordsCount.setTextColor(getResources().getColor(R.color.colorAlert));
                }
            }
        });
        // Appended after the watcher is attached, so a pre-filled value updates the count and the
        // submit state. A null value is treated as empty.
        mCrossPoints.append(mPublishBean.getCrossPoints() == null ? "" : mPublishBean.getCrossPoints());
        setSupportActionBar(mToolbar);

        getSupportActionBar().setTitle("");
    }

    @OnClick(2131624101)
    public void onCancelClicked() {
        finish();
    }

    @OnClick(R.id.action_submit)
    public void onSubmitClicked() {
        Intent lIntent = new Intent();
        lIntent.putExtra(KEY_CROSS, mCrossPoints.getText().toString());
        setResult(RESULT_CODE, lIntent);
        finish();
    }
}

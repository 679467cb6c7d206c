/*
 * Lets the user edit a trip remark of 1 to 50 characters, prefilled from the shared PublishBean,
 * and returns it to PublishManned. A text watcher keeps a live length counter and enables submit
 * only within that range. Tapping a tag appends it, separated by ";". Submit returns the text
 * under KEY_WORDS with RESULT_CODE, while cancel finishes without setting a result.
 */
package com.dalraro.pinche.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalraro.pinche.R;
import com.dalraro.pinche.model.PublishTravelModel;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

public class PublishWordsActivity extends AppCompatActivity {

    /**
     * PublishManned.onActivityResult matches this code and reads the remark under KEY_WORDS.
     */
    public static int RESULT_CODE = 10131;
    public static String KEY_WORDS = "key_words";

    @BindView(R.id.et_remark)
    EditText mRemark;

    @BindView(R.id.tv_remark_words_count)
    TextView mRemarkWordsCount;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.action_submit)
    TextView mSubmit;

    @BindView(R.id.tag_group)
    TagGroup mTagGroup;

    private Context mContext;
    private PublishTravelModel.PublishBean mPublishBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_words);
        ButterKnife.bind(this);

        mContext = this;

        mPublishBean = PublishTravelModel.getInstance().getPublishBean();

        mRemarkWordsCount.setTextColor(getResources().getColor(R.color.colorAlert));
        mRemark.addTextChangedListener(new TextWatcher() {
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
                // For example, a length of 0 or 51 disables submit and shows the alert color,
                // while 1 to 50 enables it. The length counts characters of the untrimmed text,
                // spaces included.
                if (lLength > 0 && lLength <= 50) {
                    mRemarkWordsCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                    mRemarkWordsCount.setTextColor(getResources().getColor(R.color.colorAlert));
                }
            }
        });

        // The watcher is added before this append, so prefilling the remark updates the counter
        // and the submit state. A null remark appends an empty string.
        mRemark.append(mPublishBean.getRemark() == null ? "" : mPublishBean.getRemark());

        // The tag list starts empty.
        final ArrayList<String> lStrings = new ArrayList<String>();
        mTagGroup.setTags(lStrings);
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Because of the trim, text made only of spaces counts as empty and gets no ";".
                // For example, "" becomes "tag" and "quiet" becomes "quiet;tag". Each append also
                // runs the length watcher.
                int lLength = mRemark.getText().toString().trim().length();
                if (lLength <= 0) {
                    mRemark.append(tag);
                } else {
                    mRemark.append(";"+tag);
                }
            }
        });

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.action_cancel)
    public void onCancelClicked() {
        finish();
    }

    @OnClick(R.id.action_submit)
    public void onSubmitClicked() {
        Intent lIntent = new Intent();
        // The untrimmed text is returned. Submit is only enabled while its length is between 1 and
        // 50.
        lIntent.putExtra(KEY_WORDS, mRemark.getText().toString());
        setResult(RESULT_CODE, lIntent);
        finish();
    }
}

/*
 * Host screen for publishing: it sets the title, makes the back row finish the activity, and puts
 * PublishManned in the frame on first creation. The four request codes are distinct public values,
 * so results from the different pickers can be told apart.
 */
package com.dalraro.pinche.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.BaseActivity;

/**
 * 发布拼车: hosts PublishManned; its request codes for the place, remark and waypoint pickers.
 */
public class PublishActivity extends BaseActivity {

    public static final int REQUEST_CODE_START_PLACE = 10001;
    public static final int REQUEST_CODE_END_PLACE = 10002;
    public static final int REQUEST_CODE_WORDS = 10003;
    public static final int REQUEST_CODE_CROSS = 10004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title_name)).setText("发布拼车");
        // The back row only finishes this activity; it sets no result.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on first creation; after recreation the fragment manager restores PublishManned,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.publish_frameLayout, new PublishManned()).commit();
        }
    }

    @Override
    protected int setLayout() {
        // Must contain R.id.publish_frameLayout and the title views that onCreate looks up.
        return R.layout.activity_publish_host;
    }
}

package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalraro.pinche.R;

/**
 * Web page screen: loads the "weburl" extra; the title is the "name" extra or follows "type".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        String type = getIntent().getStringExtra("type");
        if (name == null) {
            name = "passenger".equals(type) ? "申请退款" : "share".equals(type) ? "分享" : "活动详情";
        }
        ((TextView) findViewById(R.id.tv_title_name)).setText(name);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        String url = getUrl();
        if (url != null) {
            web.loadUrl(url);
        }
    }

    protected String getUrl() {
        return getIntent().getStringExtra("weburl");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web_view;
    }
}

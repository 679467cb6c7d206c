/*
 * Opens a WebView with JavaScript enabled and a plain WebViewClient, sets the title, and loads the
 * address returned by getUrl, which subclasses may override. If getUrl returns null, nothing is
 * loaded.
 */
package com.dalraro.pinche.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalraro.pinche.Constant;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;

/**
 * Web page screen: loads the "weburl" extra, or for type "passenger" the refund page of the "order_id" extra; the
 * title is the "name" extra or follows "type".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("name");
        String type = getIntent().getStringExtra("type");
        if (name == null) {
            // Example: with no name and type share, the title is 分享; with no name and no type, it
            // is 活动详情.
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
        // Without a WebViewClient, following a link would hand the page to an external browser
        // instead of loading it in this view.
        web.setWebViewClient(new WebViewClient());
        String url = getUrl();
        if (url != null) {
            web.loadUrl(url);
        }
    }

    protected String getUrl() {
        if ("passenger".equals(getIntent().getStringExtra("type"))) {
            // A missing order_id or price defaults to 0 and 0.0, giving order_id=0&price=0.0. The
            // token is the stored one, or the text missing when nobody is logged in.
            return Constant.BASE_URL + "pay/refund?order_id=" + getIntent().getIntExtra("order_id", 0) + "&price="
                    + getIntent().getDoubleExtra("price", 0) + "&token=" + SPManager.getInstance(this).getToken();
        }
        // For any other type, the weburl extra is used as it is. If it was not given, null is
        // returned and onCreate skips loading.
        return getIntent().getStringExtra("weburl");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web_view;
    }
}

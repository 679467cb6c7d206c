package com.dalraro.pinche.web;

import com.dalraro.pinche.activities.WebViewActivity;

/**
 * Web page of a banner; the link comes in the "key_url" extra.
 */
public class BannerWebActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("key_url");
    }
}

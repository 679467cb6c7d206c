/*
 * Shows a web page in a WebView under a toolbar, with the page address and toolbar title passed in
 * as intent extras under TOOLBAR_TITLE and WEB_URL. onCreate reads both extras, installs the
 * toolbar as the action bar with an up arrow, enables JavaScript and loads the page. Pressing up
 * simply finishes the activity.
 */
package com.dalraro.pinche.web;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.BaseActivity;

public class BaseWebActivity extends BaseActivity {

    /**
     * Keys that callers put into the starting intent; getStringExtra gives null for any extra the
     * intent does not carry.
     */
    public static final String TOOLBAR_TITLE = "toolbar_title";
    public static final String WEB_URL = "web_url";
    private String mToolbarTitle;
    private String mWebUrl;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.web) WebView mWeb;

    @Override protected int setLayout() {
        return R.layout.activity_base_web_actitivy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mToolbar and mWeb, so it must run before the lines below touch them.
        ButterKnife.bind(this);
        mToolbarTitle = getIntent().getStringExtra(TOOLBAR_TITLE);
        mWebUrl = getIntent().getStringExtra(WEB_URL);
        // set toolbar
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar was called
        // just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mToolbarTitle);
        // config web view
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient set, links the page opens load inside this WebView rather
        // than being handed to another app.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.loadUrl(mWebUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen, and returning true marks the event as handled.
        finish();
        return true;
    }
}

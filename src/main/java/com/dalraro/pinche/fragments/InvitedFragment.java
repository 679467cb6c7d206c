/*
 * Shows a web page in a WebView and offers a share button that opens a bottom sheet of share
 * targets. onCreateView inflates the layout and binds the WebView and share row. onViewCreated
 * then builds the page address from the stored token, configures the WebView and loads the page.
 * The installed client logs page events with the query string cut off and keeps link navigation
 * inside the same WebView. The share row is made visible once a page finishes loading; a chosen
 * sheet position records analytics events and hands a share bean to ShareManager.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.avos.avoscloud.AVAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.R;
import com.dalraro.pinche.SPManager;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.widgets.ShareBottomSheet;

public class InvitedFragment  extends BaseFragment implements View.OnClickListener {

    private SPManager mSPManager;
    /**
     * Static, so every instance shares it; each onViewCreated rebuilds it from the token current
     * at that moment.
     */
    private static  String weburl="";
    @BindView(R.id.wb_webview)
    WebView mWebView;
    @BindView(R.id.ll_share)
    LinearLayout mShare;
    private Unbinder mBind;

    /**
     * Builds a new fragment on every call; nothing is stored in arguments.
     */
    public static InvitedFragment getInstance() {
        InvitedFragment invitedFragment = new InvitedFragment();
        return invitedFragment;
    }

    //去掉查询参数，避免token写入日志
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSPManager is set here and read again by getShareOrder, so a share can only build its
        // link after this view has been created.
        mSPManager = SPManager.getInstance(getActivity().getApplicationContext());
        weburl="http://app.example/universal_agency?token="+mSPManager.getToken();
        mShare.setOnClickListener(this);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void  onPageStarted (WebView view, String url, Bitmap favicon){
                super.onPageStarted(view,url,favicon);
                // Every logged URL in this client goes through stripQuery, so the token parameter
                // is not written to the log.
                Log.e("onPageStarted",stripQuery(url));
            }
            @Override
            public  void  onReceivedError (WebView view,  int errorCode, String description, String failingUrl){
                super.onReceivedError(view,errorCode,description,failingUrl);
                Log.e("onReceivedError",description+":"+stripQuery(failingUrl));
            }
            @Override
            public void  onPageFinished (WebView view, String url){
                super.onPageFinished(view,url);
                // Runs on every finished load, including pages reached by following links, each
                // time setting the share row visible.
                mShare.setVisibility(View.VISIBLE);
                Log.e("onPageFinished",stripQuery(url));
            }
            @Override
            public void  onLoadResource (WebView view, String url){
                super.onLoadResource(view,url);
                Log.e("onLoadResource",stripQuery(url));
            }
            @Override
            public boolean  shouldOverrideUrlLoading (WebView view, String url){
                // Loading the URL here and returning true keeps every link inside this WebView
                // rather than handing it to another app.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }
        });
        mWebView.loadUrl(weburl);
    }

    @Override
    public void onClick(View view) {
        // Only the share row is registered with this listener; any other id falls through the
        // switch and nothing happens.
        int mId = view.getId();
        switch (mId){
            case R.id.ll_share:
                getShareDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invited, container, false);
        // Binding here fills mWebView and mShare before onViewCreated uses them; the Unbinder is
        // kept for onDestroyView.
        mBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Records the same two analytics events as the sheet's item listener in getShareDialog, then
     * shares at the given position.
     */
    public void  postShare(int position){
        AVAnalytics.onEvent(getActivity(),"分享","乘客订单详情分享" );
        Tracker tracker = ((App) getActivity().getApplicationContext()).getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory("分享").setAction("乘客订单详情分享").build());
        getShareOrder(position);
    }

    /**
     * Positions 0 and 1 share through WXWebShare1, and 2 and 3 through TencentWebShare1; within
     * each pair the first uses SHARE_FRIENDS and the second SHARE_SCENE. Any other position builds
     * the bean but shares nothing. Each link is rebuilt from the current token.
     */
    public void getShareOrder(int position){
        ShareManager.ShareBean bean = new ShareManager.ShareBean();
        bean.setAppName("来回拼车");
        bean.setWebUrl("http://app.example/share_spread?token="+mSPManager.getToken());
        bean.setDesc("加入来回拼车，工作赚钱两不误");
        ShareManager instance=ShareManager.getInstance(getActivity());
        switch (position){
            case 0:
                bean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.WXWebShare1(bean,"http://app.example/share_spread?token="+mSPManager.getToken(),"来回拼车");
                break;
            case 1:
                bean.setZoom(ShareManager.SHARE_SCENE);
                instance.WXWebShare1(bean,"http://app.example/share_spread?token="+mSPManager.getToken(),"来回拼车");
                break;
            case 2:
                bean.setZoom(ShareManager.SHARE_FRIENDS);
                instance.TencentWebShare1(getActivity(),null,bean,"http://app.example/share_spread?token="+mSPManager.getToken(),"来回拼车");
                break;
            case 3:
                bean.setZoom(ShareManager.SHARE_SCENE);
                instance.TencentWebShare1(getActivity(),null,bean,"http://app.example/share_spread?token="+mSPManager.getToken(),"来回拼车");
                break;
        }

    }
    public void getShareDialog(){
        // The sheet is shown through the child fragment manager, so it belongs to this fragment.
        ShareBottomSheet shareBottomSheet = ShareBottomSheet.getInstance();
        shareBottomSheet.setOnItemClickListener(new ShareBottomSheet.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                AVAnalytics.onEvent(getActivity(),"分享","乘客订单详情分享" );
                Tracker tracker = ((App) getActivity().getApplicationContext()).getDefaultTracker();
                tracker.send(new HitBuilders.EventBuilder().setCategory("分享").setAction("乘客订单详情分享").build());
                getShareOrder(position);
            }
        });
        shareBottomSheet.show(getChildFragmentManager(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();

    }
    @Override
    public void onDestroyView() {
        // destroy() must run before unbind(), because unbinding clears the bound view fields and
        // mWebView would no longer reach the WebView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        if (mBind != null) {
            mBind.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

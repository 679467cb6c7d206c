/*
 * Application class that sets up app-wide services when the process starts. In onCreate it loads
 * the preference manager, registers sharing, push and WeChat, builds an analytics tracker, stores
 * a home-ad flag and installs the crash handler. The token and welcome accessors pass straight to
 * that preference manager, so they are only usable after onCreate has run. The public static
 * fields are shared state that any screen can read or write; BaseActivity sets passenger_cancleid.
 */
package com.dalraro.pinche;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.common.ShareManager;
import com.dalraro.pinche.leancloud.LeanCloudManager;
import com.dalraro.pinche.widgets.CrashHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class App extends MultiDexApplication {

    private SPManager mSpManager;
    private Tracker mTracker;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // APPID

    /**
     * These mutable statics live for the whole process and are shared by every screen.
     * BaseActivity writes passenger_cancleid just before it opens a passenger order screen.
     */
    public static int TYPE= 0;
    public static int flag = 0;
    public static String passenger_cancleid;
    public static boolean pay = false;



    @Override
    public void onCreate() {
        super.onCreate();
        mSpManager = SPManager.getInstance(this);
        ShareManager shareManager = ShareManager.getInstance(this);
        shareManager.registWX();
        shareManager.regisstTencent();
        LeanCloudManager.getInstance(this).registerPush();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Analytics hits are batched and sent every 1800 seconds, which is 30 minutes.
        analytics.setLocalDispatchPeriod(1800);
        mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        mTracker.enableExceptionReporting(true);
        mTracker.enableAdvertisingIdCollection(true);
        mTracker.enableAutoActivityTracking(true);
        mSpManager.saveHomeAd(true);
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(this, null).registerApp(APP_ID);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Loads the secondary dex files while the base context is attached, before onCreate or any
        // other app code runs.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    public void saveToken(String token) {
        mSpManager.saveToken(token);
    }

    public String getToken() {
        return mSpManager.getToken();
    }

    public boolean getWelcome() {
        return mSpManager.getWelcome();
    }

    public void setWelcome() {
        mSpManager.setWelcome();
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a tracker. Because
     * onCreate already sets mTracker, the XML-configured tracker is built only if that field is
     * still null.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

}

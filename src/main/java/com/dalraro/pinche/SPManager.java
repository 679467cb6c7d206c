package com.dalraro.pinche;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide holder of the app's SharedPreferences: login token, welcome flag, home ad flag and
 * the cached user JSON.
 */
public class SPManager {

    private static final String SP_NAME = "pinche";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_WELCOME = "welcome";
    private static final String KEY_HOME_AD = "home_ad";
    private static final String KEY_USER_INFO = "user_info";

    private static SPManager INSTANCE;
    private SharedPreferences mSp;

    /**
     * One instance per process; it reads the preferences of the application the given context belongs to.
     */
    public static synchronized SPManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SPManager();
        }
        INSTANCE.mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return INSTANCE;
    }

    /**
     * "missing" when no one is logged in.
     */
    public String getToken() {
        return mSp.getString(KEY_TOKEN, "missing");
    }

    public void saveToken(String token) {
        mSp.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * True until setWelcome() has been called once.
     */
    public boolean getWelcome() {
        return mSp.getBoolean(KEY_WELCOME, true);
    }

    public void setWelcome() {
        mSp.edit().putBoolean(KEY_WELCOME, false).apply();
    }

    public boolean getHomeAd() {
        return mSp.getBoolean(KEY_HOME_AD, false);
    }

    public void saveHomeAd(boolean show) {
        mSp.edit().putBoolean(KEY_HOME_AD, show).apply();
    }

    /**
     * The user JSON saved by saveUserInfo, or null when none is stored.
     */
    public String getUserInfo() {
        return mSp.getString(KEY_USER_INFO, null);
    }

    public void saveUserInfo(String json) {
        mSp.edit().putString(KEY_USER_INFO, json).apply();
    }
}

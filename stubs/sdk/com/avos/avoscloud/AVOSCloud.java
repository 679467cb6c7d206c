// Stand-in for LeanCloud's SDK entry point (not served; no LeanCloud server here): keeps the application context.
package com.avos.avoscloud;

import android.content.Context;

public final class AVOSCloud {
    public static Context applicationContext;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}

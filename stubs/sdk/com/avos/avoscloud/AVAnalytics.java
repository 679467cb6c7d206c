// Stand-in for LeanCloud analytics (not served; no analytics server here): every call does nothing.
package com.avos.avoscloud;

import android.content.Context;

public final class AVAnalytics {
    public static void enableCrashReport(Context context, boolean enable) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onFragmentStart(String pageName) {
    }

    public static void onFragmentEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

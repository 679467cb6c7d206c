// Stand-in for LeanCloud's push service (not served; no push server here): keeps the default activity.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public final class PushService {
    private static Class<? extends Activity> defaultCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultCallback = cls;
    }
}

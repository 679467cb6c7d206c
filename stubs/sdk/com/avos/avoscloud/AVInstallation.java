// Stand-in for LeanCloud's push installation (not served; no push server here): fields kept in memory, saves succeed.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();
    private final Map<String, Object> fields = new HashMap<>();

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void saveInBackground(final SaveCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null);
            }
        });
    }
}

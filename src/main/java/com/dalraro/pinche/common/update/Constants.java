/*
 * Update endpoint, overridable by the pinche.update_url system property, plus the JSON keys and
 * is_must values the update tasks read.
 */
package com.dalraro.pinche.common.update;

class Constants {
    static final String UPDATE_URL = System.getProperty("pinche.update_url", "http://update.carpool.example/api/app/apk/update");
    static final String TAG = "UpdateChecker";
    static final String APK_VERSION_CODE = "versionCode";
    static final String APK_UPDATE_CONTENT = "updateMessage";
    static final String APK_DOWNLOAD_URL = "url";
    static final String APK_MODE = "is_must";

    /**
     * Server is_must values, not UpdateChecker modes.
     */
    static final int APK_MODE_NORMAL = 0;
    static final int APK_MODE_FOCUS = 1;
}

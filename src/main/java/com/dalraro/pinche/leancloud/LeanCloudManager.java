/*
 * Singleton for LeanCloud setup: registerPush initializes the SDK with the app id and key
 * constants, turns on debug logging and enables crash reporting through analytics.
 */
package com.dalraro.pinche.leancloud;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;

public class LeanCloudManager {
	private static final String APP_ID = "YOUR_LEANCLOUD_APP_ID";
	private static final String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";

	private static LeanCloudManager INSTANCE;

	private final Context mContext;


	private LeanCloudManager(Context context) {
		mContext = context;
	}

	/**
	 * Only the first context passed is stored; later calls return the same instance and ignore
	 * their argument.
	 */
	public static LeanCloudManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LeanCloudManager(context);
		}
		return INSTANCE;
	}

	/**
	 * 注册推送
	 */
	public void registerPush() {
		/**
		 * 初始化
		 */
		AVOSCloud.initialize(mContext, APP_ID, APP_KEY);

		/**
		 * 启用调试日志
		 */
		AVOSCloud.setDebugLogEnabled(true);
		// Crash reporting uses the same stored context that was given to initialize.
		AVAnalytics.enableCrashReport(mContext, true);
	}
}

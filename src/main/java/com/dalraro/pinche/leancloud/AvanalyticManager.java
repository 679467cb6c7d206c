/*
 * A lazily created singleton that stores the first Context passed; the shown class keeps it and
 * offers no other behavior.
 */
package com.dalraro.pinche.leancloud;

import android.content.Context;

public class AvanalyticManager {

	private static AvanalyticManager INSTANCE;
	private final Context mContext;

	public AvanalyticManager(Context mContext) {
		this.mContext = mContext;
	}

	public static AvanalyticManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new AvanalyticManager(context);
		}
		return INSTANCE;
	}


}

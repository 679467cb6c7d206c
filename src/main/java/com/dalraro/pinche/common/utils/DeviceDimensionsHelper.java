package com.dalraro.pinche.common.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the device's display density.
 */
public class DeviceDimensionsHelper {

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

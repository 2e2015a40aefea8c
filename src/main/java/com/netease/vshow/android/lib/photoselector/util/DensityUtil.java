package com.netease.vshow.android.lib.photoselector.util;

import android.content.Context;

/**
 * Screen sizes for the picker.
 */
public class DensityUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The spacing unit of the picker's layouts: 8dp in pixels. */
    public static int getSpacing(Context context) {
        return (int) (8 * context.getResources().getDisplayMetrics().density);
    }
}

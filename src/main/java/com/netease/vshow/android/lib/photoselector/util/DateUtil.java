package com.netease.vshow.android.lib.photoselector.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates for the picker's time label.
 */
public class DateUtil {

    /** A MediaStore time in seconds as "yyyy-MM-dd". */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}

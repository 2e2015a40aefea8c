package com.netease.vshow.android.mobilelive.util;

import com.netease.mobidroid.DATracker;

/**
 * Records an error the mobile live room caught and carries on from.
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        e.printStackTrace();
        DATracker.getInstance().trackExceptionWithCallstack(e);
    }
}

package com.netease.vshow.android.mobilelive.util;

import android.content.Context;

/**
 * The one mobile live room open at a time. A room starts it with init and ends it with release;
 * a new room first releases one still active.
 */
public class MLLiveSession {

    private static MLLiveSession instance;

    private Context context;

    private MLLiveSession() {
    }

    public static synchronized MLLiveSession getInstance() {
        if (instance == null) {
            instance = new MLLiveSession();
        }
        return instance;
    }

    /**
     * Keeps the application context, so the session does not hold the room's activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isActive() {
        return context != null;
    }

    public static synchronized void release() {
        instance = null;
    }
}

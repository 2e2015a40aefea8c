/*
 * Wraps the shared VshowPreferences instance, obtained with the application context, and forwards
 * long reads and writes to it unchanged.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

/**
 * 应用设置（与 VshowPreferences 同一个文件）
 */
public class PreferenceHelper {
    private final VshowPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = VshowPreferences.getInstance(context.getApplicationContext());
    }

    public long getLong(String key, long value) {
        return preferences.getLong(key, value);
    }

    public void putLong(String key, long value) {
        preferences.putLong(key, value);
    }
}

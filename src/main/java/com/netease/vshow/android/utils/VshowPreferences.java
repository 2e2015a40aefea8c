/*
 * Process-wide wrapper around the private "vshow" SharedPreferences file. getInstance creates one
 * instance lazily from the first non-null context. Getters return the supplied default when a key
 * is absent, and each setter writes a single key and commits synchronously.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VshowPreferences {
    private SharedPreferences preferences;

    /**
     * Stays null until getInstance gets a non-null context; a null-context call before that
     * returns null.
     */
    private static VshowPreferences instance = null;

    private VshowPreferences(Context context) {
        this.preferences = context
                .getSharedPreferences("vshow", Context.MODE_PRIVATE);
    }

    public static VshowPreferences getInstance(Context context) {
        // Later calls ignore their context, so the first caller's context is kept for the life of
        // the process.
        if (context != null && instance == null) {
            instance = new VshowPreferences(context);
        }
        return instance;
    }

    public float getFloat(String key, float value) {
        return preferences.getFloat(key, value);
    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    public long getLong(String key, long value) {
        return preferences.getLong(key, value);
    }

    public String getString(String key, String value) {
        return preferences.getString(key, value);
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        // commit blocks until the write is on disk and returns whether it succeeded; that result
        // is discarded here and in the other setters.
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}

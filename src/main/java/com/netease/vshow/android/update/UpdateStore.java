/*
 * Keeps a single skipped version code in private shared preferences.
 */
package com.netease.vshow.android.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户选择跳过的版本
 */
public class UpdateStore {
    private final SharedPreferences preferences;

    public UpdateStore(Context context) {
        preferences = context.getSharedPreferences("update_skip", Context.MODE_PRIVATE);
    }

    /**
     * 跳过的版本，没有时返回 null
     */
    public UpdateInfo getSkippedUpdate() {
        // The contains check is needed because getInt's default 0 could not be told apart from a
        // stored 0.
        if (!preferences.contains("versionCode")) {
            return null;
        }
        // Only versionCode is stored, so the other fields of the returned info are null.
        UpdateInfo info = new UpdateInfo();
        info.versionCode = preferences.getInt("versionCode", 0);
        return info;
    }

    public void save(UpdateInfo info) {
        // commit writes synchronously; its boolean result is ignored.
        preferences.edit().putInt("versionCode", info.versionCode).commit();
    }

    public void clear() {
        preferences.edit().remove("versionCode").commit();
    }
}

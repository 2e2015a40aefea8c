/*
 * Receives the three possible outcomes of an update check.
 */
package com.netease.vshow.android.update;

public interface UpdateCallback {
    public abstract void onNewVersion(UpdateInfo updateinfo);

    public void onForcedUpdate(UpdateInfo updateinfo);

    public abstract void onAlreadyLatest();
}

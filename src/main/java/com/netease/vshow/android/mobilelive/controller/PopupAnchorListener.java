package com.netease.vshow.android.mobilelive.controller;

import android.app.Activity;

/**
 * A room popup that wants to hear when its activity comes back to the front.
 */
public interface PopupAnchorListener {

    void onActivityEvent(Activity activity);
}

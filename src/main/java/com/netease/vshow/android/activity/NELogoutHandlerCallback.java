/*
 * Logout counterpart of the login handler callback: it logs each message and forwards it with the
 * activity's requestId while the activity is not destroyed.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.utils.Logger;

class NELogoutHandlerCallback implements Handler.Callback {
    final NELogoutAPIAbstractActivity activity;

    NELogoutHandlerCallback(NELogoutAPIAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!activity.destroyed) {
            Logger.info("NELogoutAPIAbstractActivity", "handleMessage: msg: " + msg);
            activity.handleMessage(msg, activity.requestId);
        }
        // True marks every message as handled, whether or not the activity is destroyed, so
        // Handler's own handleMessage never sees any of them.
        return true;
    }
}

/*
 * Forwards handler messages to NELoginAPIAbstractActivity together with its current requestId,
 * unless the activity is already marked destroyed.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class NELoginHandlerCallback implements Handler.Callback {
    final NELoginAPIAbstractActivity activity;

    NELoginHandlerCallback(NELoginAPIAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!activity.destroyed) {
            activity.handleMessage(msg, activity.requestId);
        }
        // Returning true tells Handler the message is consumed, so Handler's own handleMessage is
        // skipped.
        return true;
    }
}

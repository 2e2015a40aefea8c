package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a prop or gift purchase, loads the user's items again.
 */
class PurchaseReceiver extends BroadcastReceiver {
    final UserItemActivity activity;

    PurchaseReceiver(UserItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadUserItems();
    }
}

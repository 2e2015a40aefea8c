package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a recharge, fetches the user card (balance) and the recharge gift package state again.
 */
class RechargeReceiver extends BroadcastReceiver {
    final MineActivity activity;

    RechargeReceiver(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.fetchUserCard();
        activity.fetchGiftPackageStatus();
    }
}

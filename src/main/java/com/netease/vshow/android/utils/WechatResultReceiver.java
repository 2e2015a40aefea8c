/*
 * Forwards WeChat payment result broadcasts to the owning RechargeManager. A success action calls
 * onWechatSuccess and a failure action calls onWechatFailed. Any other action is ignored.
 */
package com.netease.vshow.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WechatResultReceiver extends BroadcastReceiver {

    final RechargeManager manager;

    WechatResultReceiver(RechargeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Compared against the same action strings that RechargeManager registers in its filter.
        if ("com.netease.vshow.android.RECHARGE_WECHAT_SUCCEEDED".equals(action)) {
            manager.onWechatSuccess();
        } else if ("com.netease.vshow.android.RECHARGE_WECHAT_FAILED".equals(action)) {
            manager.onWechatFailed();
        }
    }
}

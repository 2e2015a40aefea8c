/*
 * Runs the Alipay SDK payment for one order string as a Runnable, since pay blocks until the user
 * finishes, then posts the raw result string to the recharge manager's handler as message 1001.
 */
package com.netease.vshow.android.utils;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final String orderInfo;
    final RechargeManager rechargeManager;

    AlipayPayTask(RechargeManager rechargeManager, String orderInfo) {
        this.rechargeManager = rechargeManager;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(rechargeManager.activity);
        String result = alipay.pay(orderInfo, true);

        Message msg = new Message();
        msg.what = 1001;
        msg.obj = result;
        rechargeManager.handler.sendMessage(msg);
    }
}

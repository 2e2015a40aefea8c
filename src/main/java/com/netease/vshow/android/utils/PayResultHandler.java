/*
 * Dispatches recharge messages on the thread that created it. Code 1 starts a recharge with a pay
 * URL, code 1001 parses an Alipay result string and reports success, pending or failure, and code
 * 1002 only toasts a check result.
 */
package com.netease.vshow.android.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.entity.PayResult;

class PayResultHandler extends Handler {
    final RechargeManager rechargeManager;

    PayResultHandler(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //充值代码
            case 1:
                // msg.obj must be non-null here, or toString throws.
                String payUrl = msg.obj.toString();
                rechargeManager.startRecharge(payUrl);
                break;
            case 1001:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(rechargeManager.activity, "支付成功", Toast.LENGTH_SHORT)
                            .show();
                    rechargeManager.onAlipaySuccess();
                } else {
                    // "8000"代表支付结果还在确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending result only toasts; neither the success nor the failure hook
                        // on the manager is called, so the order is left unresolved here.
                        Toast.makeText(rechargeManager.activity, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值判断为支付失败
                        Toast.makeText(rechargeManager.activity, "支付失败", Toast.LENGTH_SHORT)
                                .show();
                        // Any status other than 9000 or 8000, null included, lands here.
                        rechargeManager.onAlipayFailed();
                    }
                }
                break;
            case 1002:
                Toast.makeText(rechargeManager.activity,
                        "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

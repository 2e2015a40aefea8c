/*
 * Bridges page script calls to the hosting recharge screens. Each call checks the activity's
 * concrete type and acts only when it matches, so a call made from the wrong screen does nothing.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.netease.vshow.android.activity.RechargeNewActivity;
import com.netease.vshow.android.activity.RechargeNewFailActivity;

/**
 * 充值网页里的 JS 接口 "html5Util"：在充值页选好金额和支付方式后下单，在失败页重试，关闭页面。
 * 都在界面线程上执行。
 */
public class Html5RechargeUtil {
    private final Activity activity;

    public Html5RechargeUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 按网页选中的档位充值（充值页）
     */
    @JavascriptInterface
    public void recharge(final String cashId, final double money, final long bocoin,
            final String payWay) {
        if (activity instanceof RechargeNewActivity) {
            // Script interface methods run off the main thread, so the order confirmation is
            // posted to the UI thread before it touches the activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((RechargeNewActivity) activity).confirmRechargeFromH5(cashId, money, bocoin, payWay);
                }
            });
        }
    }

    /**
     * 重新充值（失败页）
     */
    @JavascriptInterface
    public void retryRecharge() {
        if (activity instanceof RechargeNewFailActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((RechargeNewFailActivity) activity).retryRecharge();
                }
            });
        }
    }

    @JavascriptInterface
    public void close() {
        // Finishes the activity directly, without the type check or the UI-thread hop used by the
        // two methods above.
        activity.finish();
    }
}

/*
 * Handles the reply to creating a wangyibao order. A status of 1 passes the returned order id to
 * the recharge manager for submission, and any other status shows a failure and closes the panel.
 * A transport failure records three tracking events and closes both the progress indicator and the
 * panel.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WangyibaoCreateOrderCallback implements ObjectResultListener {
    final RechargeManager rechargeManager;

    WangyibaoCreateOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode, Header[] headers,
                          Throwable e, String string) {

        DATracker.getInstance().trackEvent("fail_wangyibao_create_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        // The recharge item's amount, as a string, is the event name, so rechargeItem must be set
        // before this callback fires.
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_wangyibao", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        rechargeManager.callback.dismissProgress();
        rechargeManager.callback.dismissPanel();
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                          JSONObject obj) {
        Logger.debug("RechargeManager", "url: " + reqUrl + " 回调：" + obj.toString());

        try {
            // A missing or non-integer status throws JSONException, whose catch below only prints
            // it, so the UI shows no failure.
            int status = obj.getInt("status");
            if (status == 1) {
                try {
                    String orderId = obj.getString("orderId");
                    rechargeManager.submitOrderForWangyibao(orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
            } else if (status == 611) {
                rechargeManager.callback.showFailure();
                rechargeManager.callback.dismissPanel();
            } else {
                rechargeManager.callback.showFailure();
                rechargeManager.callback.dismissPanel();
            }

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }
}

/*
 * Handles the reply to creating a WeChat Pay order. A status of "1" passes the returned order id
 * to the recharge manager for submission. A transport failure logs, records three tracking events
 * and closes the progress indicator and the panel.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信下单接口的回调
 */
class WechatCreateOrderCallback implements ObjectResultListener {
    final RechargeManager rechargeManager;

    WechatCreateOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode,
                          Header[] headers, Throwable e, String responseString) {

        Logger.debug("RechargeManager", "onFailure url: " + reqUrl + " 回调：" + responseString);
        DATracker.getInstance().trackEvent("fail_wechat_create_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_wechat", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        rechargeManager.callback.dismissProgress();
        rechargeManager.callback.dismissPanel();
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode,
                          Header[] headers, JSONObject obj) {

        try {
            Logger.debug("RechargeManager", "url: " + reqUrl + " 回调：" + obj.toString());
            // status is read as a string, so a numeric 1 in the JSON also matches "1", since
            // getString converts it.
            String status = obj.getString("status");
            // Any other status, or a JSONException, takes no UI action here, leaving the progress
            // indicator and the panel as they are.
            if ("1".equals(status)) {
                String orderId = obj.getString("orderId");
                rechargeManager.submitOrderForWechatPay(orderId);
            }
        } catch (JSONException error) {
            error.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(error);
        }
    }
}

/*
 * Handles the server reply to the Alipay create-order request, the first step of an Alipay
 * recharge. When the status is "1", the returned orderId goes to
 * RechargeManager.submitOrderForAlipay for the submit step. Any other status ends the flow here
 * without notifying anyone. A failed request records three analytics events and then tells the
 * recharge callback that the order and the recharge both failed.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

class AlipayCreateOrderCallback implements ObjectResultListener {
    final RechargeManager rechargeManager;

    AlipayCreateOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          org.json.JSONObject response) {
        try {
            Logger.d("RechargeManager", "url: " + url + " 回调：" + response.toString());
            String status = response.getString("status");
            // Compared as a string; a reply such as status "0" stops silently and reaches no
            // callback.
            if ("1".equals(status)) {
                String orderId = response.getString("orderId");
                rechargeManager.submitOrderForAlipay(orderId);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            // A reply without status or orderId lands here and is only logged and tracked.
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
        DATracker.getInstance().trackEvent("fail_alipay_create_order", "充值相关",
                "充值失败的统计 1.充值失败所在页面");
        // The event name is the amount itself, so each failed amount shows up as a separate event.
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关",
                "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_alipay", "充值相关",
                "充值失败的统计 3.充值失败所选择的的支付方式");
        //创建订单失败，结束金币充值动画
        rechargeManager.callback.onCreateOrderFailed();
        rechargeManager.callback.onRechargeFailed();
    }
}

/*
 * Handles the response to the request for an Alipay pay URL. On success it reads the "url" field
 * and passes it to RechargeManager.queryUrl. On failure it records three tracking events and
 * dismisses the progress shown through the manager's callback.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取支付宝的支付url的回调
 */
class AlipayPayUrlCallback implements ObjectResultListener {
    final RechargeManager rechargeManager;

    AlipayPayUrlCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode,
                          Header[] headers, Throwable throwable, String responseString) {
        DATracker.getInstance().trackEvent("fail_alipay_submit_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        // The event name is the amount of the selected recharge item, so failures can be grouped
        // by amount.
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_alipay", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        rechargeManager.callback.dismissProgress();
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                          JSONObject obj) {
        String url = null;
        try {
            Logger.debug("RechargeManager", "url: " + reqUrl + " 回调：" + obj.toString());
            // getString throws JSONException when "url" is absent, which skips queryUrl and only
            // logs and tracks the error.
            url = obj.getString("url");

            rechargeManager.queryUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

/*
 * Handles the reply to submitting a WeChat Pay order. The returned JSON goes to the recharge
 * manager to launch the payment, and the progress indicator is then closed. A transport failure
 * logs, records three tracking events and closes the progress indicator.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信提交订单信息，回调的处理
 */
class WechatSubmitOrderCallback implements ObjectResultListener {
    final RechargeManager rechargeManager;

    WechatSubmitOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode,
                          Header[] headers, Throwable e, String responseString) {

        Logger.debug("RechargeManager", "onFailure url: " + reqUrl + " 回调：" + responseString);
        DATracker.getInstance().trackEvent("fail_wechat_submit_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_wechat", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        // Unlike the create-order failure, the panel stays open here.
        rechargeManager.callback.dismissProgress();
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode,
                          Header[] headers, JSONObject obj) {

        try {
            Logger.debug("RechargeManager", "url: " + reqUrl + " 回调：" + obj.toString());
            // If doWechatPay throws JSONException, dismissProgress is skipped; the catch reports
            // the error and calls onWechatFailed instead.
            rechargeManager.doWechatPay(obj);
            rechargeManager.callback.dismissProgress();
        } catch (JSONException error) {
            error.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(error);
            rechargeManager.onWechatFailed();
        }
    }
}

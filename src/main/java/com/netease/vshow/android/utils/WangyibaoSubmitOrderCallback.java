/*
 * Handles the reply to submitting a wangyibao order. On success it reads the payment URL, appends
 * a payWay parameter matching the manager's sub-channel, and opens the URL as a web recharge. On a
 * transport failure it logs, records three tracking events and closes the progress indicator.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交 wangyibao 订单时候的回调
 */
class WangyibaoSubmitOrderCallback implements ObjectResultListener {
    /**
     * 充值管理
     */
    final RechargeManager rechargeManager;

    WangyibaoSubmitOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onFailure(String reqUrl, int statusCode, Header[] headers,
                          Throwable e, String responseString) {
        Logger.debug("RechargeManager", "onFailure url: " + reqUrl + " 回调：" + responseString);
        DATracker.getInstance().trackEvent("fail_wangyibao_submit_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_wangyibao", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        rechargeManager.callback.dismissProgress();
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode, Header[] headers,
                          JSONObject obj) {

        Logger.debug("RechargeManager", "http://www.live.example/app/pay/submitOrder2 回调：" + obj.toString());
        try {
            String url = obj.getString("url");
            // The plain "wangyibao" channel and any unknown channel keep the URL as is, while each
            // known sub-channel appends its payWay, e.g. "wangyibao_bank" adds "&payWay=bank";
            // appending with "&" requires the URL to already carry a query string.
            if (!"wangyibao".equals(rechargeManager.payChannel)) {
                if ("wangyibao_quickpay".equals(rechargeManager.payChannel)) {
                    url = url + "&payWay=quickpay";
                } else if ("wangyibao_bank".equals(rechargeManager.payChannel)) {
                    url = url + "&payWay=bank";
                } else if ("wangyibao_ekpay".equals(rechargeManager.payChannel)) {
                    url = url + "&payWay=ekpay";
                } else if ("wangyibao_signedquickpay".equals(rechargeManager.payChannel)) {
                    url = url + "&payWay=signedquickpay";
                }
            }

            rechargeManager.callback.showFailure();
            rechargeManager.openWebRecharge(url);
        } catch (JSONException e) {
            // A reply without a url string shows a failure, closes the panel and sends the
            // exception to tracking.
            rechargeManager.callback.showFailure();
            rechargeManager.callback.dismissPanel();
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

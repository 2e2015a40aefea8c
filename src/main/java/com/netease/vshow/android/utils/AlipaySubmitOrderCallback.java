/*
 * Handles the HTTP reply to the Alipay order submission. A reply carrying a usable order string is
 * forwarded to the recharge manager, and any other reply shows a failure. A transport failure
 * records three tracking events and then closes the progress indicator.
 */
package com.netease.vshow.android.utils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.StringResultListener;

import org.apache.http.Header;

/**
 * 支付宝下单接口的回调
 */
class AlipaySubmitOrderCallback implements StringResultListener {
    final RechargeManager rechargeManager;

    AlipaySubmitOrderCallback(RechargeManager rechargeManager) {
        this.rechargeManager = rechargeManager;
    }

    @Override
    public void onSuccess(String reqUrl, int statusCode,
                          Header[] headers, String responseString) {
        boolean needShowError = true;
        // Only a reply starting with "100|" is accepted, and replace strips every "100|" in it,
        // not only the prefix; e.g. "100|abc" yields "abc", while null, another prefix or content
        // starting with "http" falls through to showFailure.
        if (responseString != null && responseString.startsWith("100|")) {
            String content = responseString.replace("100|", "");
            if (!content.startsWith("http")) {
                needShowError = false;
                rechargeManager.sendResultMessage(content);
            }
        }
        if (needShowError) {
            rechargeManager.callback.showFailure();
        }
    }

    @Override
    public void onFailure(String reqUrl, int statusCode,
                          Header[] headers, Throwable throwable, String responseString) {

        DATracker.getInstance().trackEvent("fail_alipay_submit_order", "充值相关", "充值失败的统计 1.充值失败所在页面");
        DATracker.getInstance().trackEvent(String.valueOf(rechargeManager.rechargeItem.getMoney()), "充值相关", "充值失败的统计 2.充值失败的金额大小");
        DATracker.getInstance().trackEvent("fail_alipay", "充值相关", "充值失败的统计 3.充值失败所选择的的支付方式");
        rechargeManager.callback.dismissProgress();
    }
}

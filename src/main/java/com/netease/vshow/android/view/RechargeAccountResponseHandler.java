/*
 * Callback for the recharge window's account request. On success, it sets the owner's account text
 * to a label plus the response's mail field. It sets the balance text to a label, the formatted
 * balance and a currency suffix.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

class RechargeAccountResponseHandler implements ObjectResultListener {

    final LiveRechargePopWindow owner;

    RechargeAccountResponseHandler(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestUri, int statusCode, Header[] headers, Throwable error, String response) {
        Logger.debug("LiveRechargePopWindow", "onFailure errorResponse: " + response.toString());
    }

    @Override
    public void onSuccess(String requestUri, int statusCode, Header[] headers, org.json.JSONObject response) {
        // A missing key or any other exception ends the update silently. Because account is set
        // first, a failure on balance leaves the new account next to the old balance.
        try {
            Logger.debug("LiveRechargePopWindow", "response: " + response.toString());

            String account = response.getString("mail");
            String tag = owner.context.getResources().getString(R.string.live_recharge_pop_window_account);
            owner.accountText.setText(tag + account);

            tag = owner.context.getResources().getString(R.string.live_recharge_pop_window_balance);
            double amount = response.getDouble("balance");
            String tag2 = owner.context.getResources().getString(R.string.bocoin);
            owner.balanceText.setText(tag + DateUtils.formatAmount(amount) + tag2);
        } catch (Exception e) {
        }

    }

}

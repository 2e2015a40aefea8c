/*
 * Stores the customer-service phone from the reply in SVipMineActivity for
 * VipMineDialClickListener to use.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class VipMinePhoneCallback implements ObjectResultListener {
    final SVipMineActivity activity;

    VipMinePhoneCallback(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        Logger.debug("devlog", url + " " + jsonObject.toString());
        try {
            // The catch takes any exception, such as a missing phone key, and stores a fixed
            // default number; on request failure the field is left unchanged.
            this.activity.customerServicePhone = jsonObject.getString("phone");
        }
        catch (Exception ex) {
            this.activity.customerServicePhone = "4001234567";
        }
    }
}

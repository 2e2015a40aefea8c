/*
 * Handles the balance query for the gift purchase screen. A response code of 200 puts the balance
 * into the activity's coin display. Any other code shows a long toast asking the user to log in
 * again.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class GiftPurchaseBalanceCallback implements ObjectResultListener {

    final SVipMallGiftPurchaseActivity purchaseActivity;

    GiftPurchaseBalanceCallback(SVipMallGiftPurchaseActivity activity) {
        purchaseActivity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject jsonObject) {
        try {
            // getInt and getDouble throw JSONException when a key is missing or not numeric. The
            // catch below prints it and reports it to the tracker, so the display keeps its
            // previous value.
            if (jsonObject.getInt("code") == 200) {
                double bocoin = jsonObject.getDouble("balance");
                purchaseActivity.updateBocoinText(bocoin);
            } else {
                String errStr = purchaseActivity.getResources().getString(
                        R.string.toast_token_verify_fail_please_relogin);
                Toast.makeText(purchaseActivity, errStr, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String content) {

    }
}

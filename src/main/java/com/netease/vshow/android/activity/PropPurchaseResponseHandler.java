/*
 * Handles the privilege check made before a prop purchase. The loading dialog is closed in every
 * case. A "privilege" value of 1 goes on to PropPurchaseActivity.buyProp, and anything else shows
 * a failure toast.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class PropPurchaseResponseHandler implements ObjectResultListener {
    final PropPurchaseActivity activity;

    PropPurchaseResponseHandler(PropPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
        // A network failure shows no toast; only the dialog is closed.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.debug("devuser", "url: " + url);
        Logger.debug("devuser", "response: " + response);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        try {
            int result = response.getInt("privilege");
            // Any other value, or a missing or non-integer field, falls through to the failure
            // toast.
            if (result == 1) {
                activity.buyProp();
                // Return skips the failure toast below.
                return;
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        String msg = activity.getResources().getString(R.string.svip_mall_car_buy_failed_tip);
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}

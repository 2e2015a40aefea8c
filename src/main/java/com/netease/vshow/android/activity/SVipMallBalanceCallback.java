/*
 * Handles the SVIP mall balance response. Code 200 passes the balance to
 * SVipMallActivity.updateBalance. Any other code shows a long toast asking the user to log in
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

class SVipMallBalanceCallback implements ObjectResultListener{

    final SVipMallActivity mallActivity;
    
    SVipMallBalanceCallback(SVipMallActivity activity){
        mallActivity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject response) {
        try {
            // A missing or non-numeric code or balance throws JSONException. It is printed and
            // reported to the tracker, and the shown balance stays as it was.
            int code = response.getInt("code");
            if (code == 200) {
                double balance = response.getDouble("balance");
                mallActivity.updateBalance(balance);
            } else {
                String errStr = mallActivity.getResources().getString(
                        R.string.toast_token_verify_fail_please_relogin);
                Toast.makeText(mallActivity, errStr, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }

    /**
     * A failed request shows nothing and leaves the balance unchanged.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String response) {
        
    }
    
}

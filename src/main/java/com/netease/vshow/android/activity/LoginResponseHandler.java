/*
 * Handles the login reply for the account the user typed. On status "1" it stores the account with
 * the returned token and user id, then tells the activity the login succeeded. Every failure path
 * clears loggingIn and shows a toast, so another attempt can start.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class LoginResponseHandler implements ObjectResultListener {
    final LoginActivity activity;
    final String account;

    LoginResponseHandler(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
        Logger.e("archorLogin", error.toString());
        activity.loggingIn = false;
        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.i("archorLogin", "onSuccess");
        try {
            // Status is compared as the string "1". Any other value counts as a refused login and
            // gets the short hint toast.
            if ("1".equals(response.getString("status"))) {
                String token = response.getString("token");
                String userId = response.getString("userId");
                // The login info is saved before the success callback runs. Swapping the two calls
                // would let that callback run before the token and user id are stored.
                activity.saveLoginInfo(account, token, userId);
                activity.onLoginSucceeded();
            } else {
                activity.loggingIn = false;
                Toast.makeText(activity, R.string.login_failed_hint, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception here is logged and reported, and the user may try again.
            Logger.e("requestAccessTokenByUrs", e.toString());
            activity.loggingIn = false;
            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
        }
    }
}

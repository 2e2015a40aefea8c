/*
 * Handles the server's reply to a third-party login. When "status" is "1", it resets the chat
 * message database helper and stores the user id, token, third-login flag and a new signature in
 * LoginInfo. It then notifies the application, uploads phone info, shows a success toast and
 * resumes pending navigation. Any other status, or any exception in that work, shows a failure
 * toast and opens LoginActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class WeiboLoginCallback implements ObjectResultListener {

    final WeiboLoginActivity activity;

    WeiboLoginCallback(WeiboLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error,
                          String errorResponse) {
        // A request failure only logs the URL: no toast is shown and the screen stays open.
        Logger.log("zhaoliang","onFailure: " + url);

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.log("zhaoliang",
                "onSuccess: " + url);
        // the response carries the login token, so only its arrival is logged
        Logger.log("zhaoliang",
                "onSuccess: response received");
        // Any exception in this block, including one from the toasts or navigation, is logged
        // and reported as a failed login.
        try {

            if ("1".equals(response.getString("status"))) {
                String token = response.getString("token");
                String userId = response.getString("userId");
                ChatMessageDbHelper.resetInstance();

                // All LoginInfo fields are set before onLoginSuccess runs and before the phone
                // info upload.
                LoginInfo.setUserId(userId);
                LoginInfo.setToken(token);
                LoginInfo.setThirdlogin("1");
                LoginInfo.setNewToken(CryptoUtils.createSignature());
                activity.application.onLoginSuccess();

                PhoneInfoUploader.uploadPhoneInfo(activity);

                Toast.makeText(activity,
                        activity.getResources().getString(R.string.login_succeeded),
                        Toast.LENGTH_SHORT).show();
                ActivityNavigator.resumePendingFromStore(activity.application, activity);
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.login_failed),
                        Toast.LENGTH_LONG).show();
                // The login screen is started without finishing this activity, so this screen
                // stays on the back stack.
                activity.startActivity(new Intent(
                        activity, LoginActivity.class));
            }
        } catch (Exception e) {
            Logger.log("zhaoliang", "onSuccess: " + e);
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.login_failed),
                    Toast.LENGTH_LONG).show();
            activity.startActivity(new Intent(
                    activity, LoginActivity.class));
        }
    }

}

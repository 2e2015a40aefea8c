/*
 * Handles a login reply for the login screen. Status 1 shows a success toast, starts MainActivity
 * and finishes. Any other outcome finishes as well, after marking the application as needing a new
 * login: a request failure, a non-1 status, whose server "error" text is toasted, or a JSON parse
 * failure.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class WeiboLoginFallbackCallback implements ObjectResultListener {
    final WeiboLoginActivity activity;

    WeiboLoginFallbackCallback(WeiboLoginActivity weiboLoginActivity) {
        activity = weiboLoginActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error,
                          String errorResponse) {
        Logger.log("zhaoliang", url
                + " errorResponse2: " + errorResponse);
        // The failure toast uses the generic login-failed string, not the error body, which only
        // goes to the log.
        Toast.makeText(activity,
                activity.getResources().getString(R.string.login_failed),
                Toast.LENGTH_LONG).show();
        activity.application.setNeedRelogin(true);
        activity.finish();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          org.json.JSONObject response) {

        try {
            Logger.log("zhaoliang", url
                    + " response2: " + response);
            // Here the status is read as a number. A parse failure flags the application to log in
            // again and closes the screen.
            int status = response.getInt("status");

            if (status == 1) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.login_succeeded),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // If "error" is missing, getString throws, so no toast is shown, but the catch
                // still flags relogin and finishes the activity.
                String errorMessage = response.getString("error");
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                activity.application.setNeedRelogin(true);
                activity.finish();
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            activity.application.setNeedRelogin(true);
            activity.finish();
        }
    }
}

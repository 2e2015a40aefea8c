/*
 * Handles the reply to the second QQ login request. Status 1 shows a success toast, opens
 * MainActivity and closes this screen. A request failure shows the login-failed toast, another
 * status shows the reply's error text, and a JSON error only prints the trace; all three mark the
 * login failed on the application and finish the screen.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

class QQLoginSecondResponseHandler implements ObjectResultListener {
        final QQLoginActivity activity;
        QQLoginSecondResponseHandler(QQLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(String requestURL, int responseCode,
                              org.apache.http.Header[] header, Throwable throwable, String errorResponse) {
        	Logger.debug("lihua", requestURL + " errorResponse2: " + errorResponse);
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.login_failed),
                    Toast.LENGTH_LONG).show();
            activity.application.setLoginFailed(true);
            activity.finish();
        }

        @Override
        public void onSuccess(String requestURL, int responseCode,
                              org.apache.http.Header[] headers, org.json.JSONObject response) {
            try {
                Logger.debug("lihua", requestURL + " response2: " + response);
                // Status is read with getInt here, so a numeric string such as "1" is accepted as
                // well as the number.
                if (response.getInt("status") == 1) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.login_succeeded),
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } else {
                    // A reply with no error field makes this throw, and the catch block still
                    // marks the failure and finishes the screen.
                    String message = response.getString("error");
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    activity.application.setLoginFailed(true);
                    activity.finish();
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                activity.application.setLoginFailed(true);
                activity.finish();
            }
        }
    }

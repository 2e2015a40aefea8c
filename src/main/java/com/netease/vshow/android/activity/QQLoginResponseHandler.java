/*
 * Handles the server reply to a QQ login request. A status of "1" stores the returned user id and
 * token in LoginInfo, marks a third-party login, uploads phone info, informs the application and
 * resumes any stored pending action; any other status shows a failure toast and opens the normal
 * login screen. A failed request is only logged.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.vshow.android.history.ChatMessageDbHelper;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PendingActionHelper;
import com.netease.vshow.android.utils.PhoneInfoUploader;
import com.netease.vshow.android.yese.R;

class QQLoginResponseHandler implements ObjectResultListener {
        final QQLoginActivity activity;
        QQLoginResponseHandler(QQLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(String requestURL, int responseCode,
                              org.apache.http.Header[] header, Throwable throwable, String errorResponse) {
            Logger.debug("lihua", "onFailure: " + requestURL);
        }

        @Override
        public void onSuccess(String requestURL, int responseCode,
                              org.apache.http.Header[] headers, org.json.JSONObject response) {
            Logger.debug("lihua", "onSuccess: " + requestURL);
            Logger.debug("lihua", "onSuccess: response: " + response);
            try {
                // Status is compared as the string "1"; a reply missing status, token or userId
                // makes getString throw JSONException, which lands in the catch block, where a
                // failure toast is shown but LoginActivity is not opened.
                if ("1".equals(response.getString("status"))) {
                    String token = response.getString("token");
                    String userId = response.getString("userId");

                    // The chat message database helper is reset before the new identity is written
                    // to LoginInfo.
                    ChatMessageDbHelper.resetInstance();

                    LoginInfo.setUserId(userId);
                    LoginInfo.setToken(token);
                    LoginInfo.setThirdlogin("1");
                    LoginInfo.setNewToken(CryptoUtils.createSignature());

                    PhoneInfoUploader.uploadPhoneInfo(activity);
                    activity.application.onLoginSuccess();

                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.login_succeeded),
                            Toast.LENGTH_SHORT).show();
                    // Pending actions are resumed only after the application has been told of the
                    // login and the success toast shown.
                    PendingActionHelper.resumePendingFromStore(activity.application, activity);

                } else {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.login_failed),
                            Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);

                }
            } catch (Exception e) {
                Logger.debug("lihua", "onSuccess: handling failed: " + e);
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.login_failed),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

/*
 * Handles the request for a verification code on PhoneRegisterActivity. A failure, a status of 0,
 * a JSON error or any rejecting result code shows a toast, clears the captcha answer and fetches a
 * new captcha, so the next request needs a fresh captcha match. Code 201 instead locks the phone
 * field, greys the button and starts a 60-second countdown through CountdownTimerTask, whose ticks
 * later unlock the form.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class VerifyCodeResponseHandler implements ObjectResultListener {
    final PhoneRegisterActivity activity;

    VerifyCodeResponseHandler(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final String url, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
        // Any network failure resets the captcha before the toast, the same way the rejecting
        // branches below do.
        activity.picVerifyCodeEditText.setText("");
        activity.fetchVerifyCode();
        Toast.makeText(activity, activity.getResources().getString(R.string.get_verfiy_code_failed), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.debug("devuser", "onSuccess: url: " + url);
        Logger.debug("devuser", "onSuccess: response: " + response);
        try {
            // A missing or null status skips this check; only an explicit 0 counts as a refusal,
            // and the server's errorMsg replaces the default text when it is present.
            if (!response.isNull("status") && response.getInt("status") == 0) {
                String errorText = activity.getResources().getString(R.string.get_verfiy_code_failed);
                if (!response.isNull("errorMsg")) {
                    errorText = response.getString("errorMsg");
                }
                Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
                return;
            }
            String result = response.getString("result");
            // The first three characters of "result" choose the branch, so a result starting "423"
            // gives "423".
            String resultCode = result.substring(0, 3);
            if (resultCode.equals("421")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.phone_register_has_register),
                        Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
            } else if (resultCode.equals("423")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.phone_register_reserve_num),
                        Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
            } else if (resultCode.equals("500")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.phone_register_server_error),
                        Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
            } else if (resultCode.equals("410")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.phone_register_illegal_ip),
                        Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
            } else if (!resultCode.equals("411") && !resultCode.equals("412")) {
                // Codes other than 401 and 201 reach neither branch and change nothing on screen.
                if (resultCode.equals("401")) {
                    Toast.makeText(activity, activity.getResources().getString(
                            R.string.phone_register_phone_num_or_password_format_error), Toast.LENGTH_LONG).show();
                    activity.picVerifyCodeEditText.setText("");
                    activity.fetchVerifyCode();
                } else if (resultCode.equals("201")) {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.phone_register_verfiy_code_send_succeeded),
                            Toast.LENGTH_LONG).show();
                    activity.verifyCodeButton.setEnabled(false);
                    activity.verifyCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
                    activity.phoneEditText.setEnabled(false);
                    // Ticks start at once and then repeat every 1000 ms, so the button first shows
                    // 60 and reaches the reset tick about 60 seconds later.
                    activity.countdown = 60;
                    // The task receives this handler so its ticks can reach the activity through
                    // the activity field.
                    activity.timerTask = new CountdownTimerTask(this);
                    activity.timer.schedule(activity.timerTask, 0L, 1000L);
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.phone_register_verfiy_code_more),
                        Toast.LENGTH_LONG).show();
                activity.picVerifyCodeEditText.setText("");
                activity.fetchVerifyCode();
            }
        } catch (org.json.JSONException e) {
            // A missing "result" lands here and resets the captcha just as a server refusal does.
            e.printStackTrace();
            activity.picVerifyCodeEditText.setText("");
            activity.fetchVerifyCode();
            Toast.makeText(activity, activity.getResources().getString(R.string.get_verfiy_code_failed), Toast.LENGTH_LONG)
                    .show();
        }
    }
}

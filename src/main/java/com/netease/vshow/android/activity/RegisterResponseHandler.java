/*
 * Turns the server's reply to a phone registration into feedback on screen. The first three
 * characters of "result" choose the message. Of the two success codes, one sends the user to the
 * login screen and the other stores a login session directly. account is used only for the
 * analytics event on direct success.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

class RegisterResponseHandler implements ObjectResultListener {
    final PhoneRegisterActivity activity;
    final String account;

    RegisterResponseHandler(PhoneRegisterActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
        // A network failure always shows the generic failure toast, whatever status code arrived.
        String text = activity.getResources().getString(R.string.register_failed);
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            String result = response.getString("result");
            // A result starting "201" yields "201". A result shorter than three characters makes
            // substring throw an unchecked exception, which the JSONException catch does not take.
            String resultCode = result.substring(0, 3);
            String text = "";
            if (resultCode.equals("401")) {
                text = activity.getResources().getString(R.string.phone_register_params_error);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("410")) {
                text = activity.getResources().getString(R.string.phone_register_illegal_ip);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("412")) {
                text = activity.getResources().getString(R.string.phone_register_short_text_error_more_times);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("413")) {
                text = activity.getResources().getString(R.string.phone_register_verfiy_code_error);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("421")) {
                // Codes 421 and 423 share the same already-registered message.
                text = activity.getResources().getString(R.string.phone_register_has_register2);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("423")) {
                text = activity.getResources().getString(R.string.phone_register_has_register2);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("500")) {
                text = activity.getResources().getString(R.string.phone_register_server_error);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            } else if (resultCode.equals("201")) {
                text = activity.getResources().getString(R.string.register_succeeded);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();

                // Success without a token: other screens are told through a broadcast, this screen
                // closes, and the login screen opens so the user signs in there.
                activity.sendBroadcast(new Intent("com.netease.vshow.android.LOGIN_SUCCEEDED"));
                activity.finish();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else if (resultCode.equals("200")) {
                text = activity.getResources().getString(R.string.register_succeeded);
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                // Success with a token: the token and userId from tokenResult become the session,
                // so no separate login is needed. A missing tokenResult throws JSONException after
                // the success toast has already been shown.
                org.json.JSONObject tokenResult = response.getJSONObject("tokenResult");
                LoginInfo.setToken(tokenResult.getString("token"));
                LoginInfo.setUserId(tokenResult.getString("userId"));
                // The new token is a signature created on the device, not a value from the server.
                LoginInfo.setNewToken(CryptoUtils.createSignature());
                LoginInfo.setThirdlogin("0");

                // Resumes any live room that was pending before registration, using the
                // application's stored state.
                ActivityNavigator.resumePendingLive((VshowApplication) activity.getApplication(), activity);

                // Reports the registration to analytics, with a fixed mail suffix appended to the
                // account name.
                Map<String, String> param = new HashMap<String, String>();
                param.put("account", account + "@163.com");
                DATracker.getInstance().trackEvent("da_registered", param);
            }
        } catch (org.json.JSONException e) {
            // Parse errors are only printed; codes not matched above also leave the screen without
            // any feedback.
            e.printStackTrace();
        }
    }
}

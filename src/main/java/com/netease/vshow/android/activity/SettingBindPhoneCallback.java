/*
 * Decides the outcome of a bind-phone request from the user-info reply. respCode 10001 shows a
 * login-first toast. Code 200 with a non-empty user phone shows that phone in a toast, and 200
 * with an empty phone opens BindPhoneActivity. Other codes, request failures and JSON errors
 * produce nothing visible.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class SettingBindPhoneCallback implements ObjectResultListener {
    final SettingActivity activity;

    SettingBindPhoneCallback(final SettingActivity sSettingActivity) {
        this.activity = sSettingActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            final int respCode = jsonObject.getInt("respCode");
            if (respCode == 10001) {
                final String message = this.activity.getResources().getString(R.string.toast_login_first);
                Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                return;
            }
            if (respCode == 200) {
                final org.json.JSONObject user = jsonObject.getJSONObject("user");
                final String phone = user.getString("phone");
                // TextUtils.isEmpty treats null and "" alike, so either case leads to the bind
                // screen.
                if (!TextUtils.isEmpty(phone)) {
                    final String message = this.activity.getResources().getString(R.string.setting_toast_has_bind_phone) + phone;
                    Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                    return;
                }
                this.activity.startActivity(new Intent(this.activity, BindPhoneActivity.class));
            }
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }
}

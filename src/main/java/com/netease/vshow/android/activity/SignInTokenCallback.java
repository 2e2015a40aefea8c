/*
 * Handles the reply to a sign-in token request. With respCode 200 it takes appSpecialToken,
 * DES-encrypts it with a key obtained by DES-decrypting a fixed value, and passes the result to
 * SignInActivity.requestSign. Code 400 shows a sign-failed toast. Other codes, failures and JSON
 * errors are dropped.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.CryptoUtils;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class SignInTokenCallback implements ObjectResultListener {
    final SignInActivity activity;

    SignInTokenCallback(final SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onFailure(final String url, final int statusCode, final Header[] headers, final Throwable throwable, final String response) {
    }

    @Override // com.netease.vshow.android.http.ObjectResultListener
    public void onSuccess(final String url, final int statusCode, final Header[] headers, final org.json.JSONObject jsonObject) {
        try {
            final int respCode = jsonObject.getInt("respCode");
            if (respCode == 200) {
                final String token = jsonObject.getString("appSpecialToken");
                // The inner decryptDes runs first and its result becomes the first argument of
                // encryptDes, with the token second; this decryption is repeated on every
                // successful reply.
                final String encoded = CryptoUtils.encryptDes(CryptoUtils.decryptDes("YOUR_SECRET_KEY", "ab65f5207aeb9f16d1744b8efe10dd9c8a0236eefe8bc353e5e1a81b04bc06b26c2d984ace9b8670"), token);
                this.activity.requestSign(encoded);
            }
            else if (respCode == 400) {
                final String message = this.activity.getResources().getString(R.string.sign_toast_sign_fail);
                Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
            }
        }
        catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
    }
}

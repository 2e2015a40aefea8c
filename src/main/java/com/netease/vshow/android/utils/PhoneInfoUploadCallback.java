/*
 * Handles the phone-info upload response. An HTTP 200 sets the preference flag so that
 * PhoneInfoUploader skips further uploads for this version. A failure leaves the flag false, so
 * the next uploadPhoneInfo call sends the data again.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

final class PhoneInfoUploadCallback implements ObjectResultListener {

    final Context context;
    
    PhoneInfoUploadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        Logger.d("devuser", "url: " + url);
        Logger.d("devuser", "statusCode: " + statusCode);
        // Only the exact status 200 marks the upload done; the response body is not inspected.
        if (statusCode == 200) {
            VshowPreferences sp = VshowPreferences.getInstance(context);
            sp.putBoolean("sp_key_is_upload_phone_info_this_version", true);
        }
    }

    /**
     * Intentionally empty: the flag stays unset, which is what triggers a retry.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
            String errorResponse) {
    }

}

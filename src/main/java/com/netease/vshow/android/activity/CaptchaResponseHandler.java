/*
 * Fetches a picture captcha's text from the server and draws it on the device. onSuccess stores
 * the "code" field as PhoneRegisterActivity.picVerifyCode, which the register text watchers later
 * compare with what the user types. It then renders that text into a bitmap for
 * picVerifyCodeImageView.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.AvatarBitmapFactory;
import com.netease.vshow.android.utils.DensityUtils;

import org.apache.http.Header;

class CaptchaResponseHandler implements ObjectResultListener {
    final PhoneRegisterActivity activity;

    CaptchaResponseHandler(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, so the previous captcha image and code stay in place.
     */
    @Override
    public void onFailure(final String url, int statusCode, Header[] headers, Throwable throwable, String responseStr) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            // getString throws before the assignment when "code" is missing, which leaves the old
            // picVerifyCode untouched.
            activity.picVerifyCode = response.getString("code");
            if (activity.picVerifyCodeImageView != null && !TextUtils.isEmpty(activity.picVerifyCode)) {
                String code = activity.picVerifyCode;
                // Sizes are given in dp and converted to pixels for the current screen density.
                Bitmap b = AvatarBitmapFactory.getInstance().createCaptchaBitmap(code,
                        DensityUtils.dipToPx(activity, 106f), DensityUtils.dipToPx(activity, 34f),
                        DensityUtils.dipToPx(activity, 15f), DensityUtils.dipToPx(activity, 25f));
                activity.picVerifyCodeImageView.setImageBitmap(b);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}

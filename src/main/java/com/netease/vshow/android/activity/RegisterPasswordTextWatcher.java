/*
 * Enables the verification-code button only when two checks both pass: the captcha input matches
 * picVerifyCode ignoring case, and the watched text is an 11-digit number matching the pattern.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.yese.R;

class RegisterPasswordTextWatcher implements TextWatcher {
    final PhoneRegisterActivity activity;

    RegisterPasswordTextWatcher(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String verifyCode = activity.picVerifyCodeEditText.getText().toString();
        // A null picVerifyCode, as before any captcha has arrived, keeps the button disabled.
        if (activity.picVerifyCode != null && activity.picVerifyCode.equalsIgnoreCase(verifyCode)) {
            // The pattern needs 1, then 3, 5 or 8, then nine digits: 13812345678 passes, while
            // 12812345678 and 1381234567 fail.
            if (s.toString().matches("[1][358]\\d{9}")) {
                activity.verifyCodeButton.setBackgroundResource(R.drawable.activity_register_verifycode_selector);
                activity.verifyCodeButton.setEnabled(true);
            } else {
                // A grey background plus disabled marks the button as unavailable; the selector
                // background comes back once both checks pass.
                activity.verifyCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
                activity.verifyCodeButton.setEnabled(false);
            }
        } else {
            activity.verifyCodeButton.setBackgroundColor(Color.rgb(0x88, 0x88, 0x88));
            activity.verifyCodeButton.setEnabled(false);
        }
    }
}

/*
 * Checks the introduction length on every edit. It switches the counter color, the submit button
 * and the activity's valid or too-long callback accordingly.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

class IntroTextWatcher implements TextWatcher {
    final MineEditIntroActivity activity;

    IntroTextWatcher(MineEditIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining allowance is 30 minus half the StringUtils.getGbkLength value, using
        // integer division. A length of 61 leaves 0 and is accepted, while 62 leaves -1 and is
        // rejected.
        int leftLen = 30 - StringUtils.getGbkLength(s.toString()) / 2;
        if (leftLen >= 0) {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.mine_hint_gray));
            activity.submitButton.setEnabled(true);
            activity.onTextValid(s.toString());
        } else {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.red));
            activity.submitButton.setEnabled(false);
            activity.onTextTooLong(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

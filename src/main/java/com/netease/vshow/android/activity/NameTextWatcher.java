/*
 * Checks the nickname length on each edit. It enables the OK button and greys the hint only when
 * the name fits.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.yese.R;

class NameTextWatcher implements TextWatcher {
    final MineEditNameActivity activity;

    NameTextWatcher(MineEditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int nicknameLen = StringUtils.getGbkLength(s.toString());
        // The accepted range is 4 to 20 inclusive, measured by StringUtils.getGbkLength. A length
        // of 3 or 21 disables OK and turns the hint red, while 4 and 20 both pass.
        if (nicknameLen < 4 || nicknameLen > 20) {
            activity.okButton.setEnabled(false);
            activity.hintView.setTextColor(activity.getResources().getColor(R.color.red));
        } else {
            activity.okButton.setEnabled(true);
            activity.hintView.setTextColor(activity.getResources().getColor(R.color.mine_hint_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Shows how many of the 25 allowed units remain as the verify text changes, and turns the counter
 * orange once the limit is passed.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCharCountWatcher implements TextWatcher {
    final ChatVerifyActivity activity;

    RemainingCharCountWatcher(ChatVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so leading and trailing spaces don't count.
        String source = s.toString().trim().toString();
        // calculateLength can return fractions that ceil rounds up: 10.2 shows 25 - 11 = 14, and
        // 25.5 shows -1 in orange.
        float length = ChatVerifyActivity.calculateLength(source);

        // A length of exactly 25 shows 0 and keeps the grey colour.
        if (length > 25) {
            activity.countText.setText(25 -  (int) Math.ceil(length) + "");
            activity.countText.setTextColor(0xFFFF6200);
        } else {
            activity.countText.setText(25 - (int) Math.ceil(length) + "");
            activity.countText.setTextColor(0xFF464646);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

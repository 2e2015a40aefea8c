package com.netease.vshow.android.mobilelive.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing a quantity closes the preset list; leading zeros are dropped, so a count never starts
 * with 0.
 */
class GiftCountTextWatcher implements TextWatcher {
    final GiftPopupWindow giftPopup;

    GiftCountTextWatcher(GiftPopupWindow giftPopup) {
        this.giftPopup = giftPopup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            giftPopup.giftCountList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting re-enters this watcher until no zero leads.
        if (s.length() > 0 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}

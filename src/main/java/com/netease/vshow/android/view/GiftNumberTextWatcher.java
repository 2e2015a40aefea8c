/*
 * Reads each change to a gift-count input box and applies it to its LiveGiftNumberSendView. Text
 * that parses to a count from 1 to 1314 is written to the owner's giftNumber and selectNumText. A
 * count above 1314 gets a toast and the box is cleared, as does text that does not parse as an
 * int. Empty text and counts of zero or below are ignored. All state changed here lives in the
 * owner's package-private fields.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class GiftNumberTextWatcher implements TextWatcher {

    final LiveGiftNumberSendView owner;

    GiftNumberTextWatcher(LiveGiftNumberSendView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            try {
                // Text that is not a plain integer, and digits beyond the int range such as
                // "99999999999", both throw NumberFormatException and reach the catch.
                int inputNum = Integer.valueOf(s.toString());
                // Zero is left for the send check to refuse; it never becomes the count.
                if (inputNum <= 0) {
                    return;
                }
                // "1314" is accepted, while "1315" shows the limit toast and clears the box.
                if (inputNum > 1314) {
                    Toast.makeText(owner.context, owner.getResources().getString(R.string.live_gift_number_send_1314_toast), Toast.LENGTH_SHORT)
                            .show();
                    // Clearing the box fires onTextChanged again with empty text, which the
                    // isEmpty check skips.
                    owner.inputEdit.setText("");
                    return;
                }
                owner.giftNumber = inputNum;
                owner.selectNumText.setText(owner.giftNumber + "");
            } catch (NumberFormatException e) {
                Toast.makeText(owner.context, owner.getResources().getString(R.string.toast_please_input_correct_num), Toast.LENGTH_SHORT)
                        .show();
                owner.inputEdit.setText("");
            }
        }
    }

}

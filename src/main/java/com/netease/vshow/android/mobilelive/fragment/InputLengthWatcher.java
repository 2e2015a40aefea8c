/*
 * Caps the speak fragment's message input at 200 characters. It shows deleteButton2 only while
 * three things hold: the left switch option is selected, the input is empty and a speak-to user is
 * set. Otherwise the button is hidden.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class InputLengthWatcher implements TextWatcher {
    final MLLiveSpeakFragment fragment;
    private final int maxLength = 200;

    InputLengthWatcher(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
        // Text beyond 200 characters is cut off. For example, a paste that leaves 230 characters
        // loses the last 30 and shows the limit toast. The delete fires this watcher again with
        // length 200, which passes.
        if (editable.length() > 200) {
            editable.delete(200, editable.length());
            Toast.makeText(this.fragment.getActivity(), R.string.live_edittext_limit, Toast.LENGTH_SHORT).show();
        }
        // Here the deleteButton2 rule runs whatever the focus state is.
        if (this.fragment.switchSpeakView.isLeftSelected()) {
            if ((TextUtils.isEmpty(editable)) && (this.fragment.roomActivity.getSpeakToUser() != null))
                this.fragment.deleteButton2.setVisibility(View.VISIBLE);
            else
                this.fragment.deleteButton2.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The same rule runs here too, but only while keyboardVisible is true; with the right
        // option selected the button is left as it is.
        if ((this.fragment.keyboardVisible) && (this.fragment.switchSpeakView.isLeftSelected())) {
            if ((TextUtils.isEmpty(text)) && (this.fragment.roomActivity.getSpeakToUser() != null)) {
                this.fragment.deleteButton2.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.deleteButton2.setVisibility(View.GONE);
        }
    }
}

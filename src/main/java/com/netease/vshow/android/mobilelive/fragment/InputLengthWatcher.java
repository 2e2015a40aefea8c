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

    InputLengthWatcher(MLLiveSpeakFragment paramMLLiveSpeakFragment) {
        this.fragment = paramMLLiveSpeakFragment;
    }

    public void afterTextChanged(Editable paramEditable) {
        if (paramEditable.length() > 200) {
            // Cuts the text to 200 characters, so pasting 250 keeps the first 200. The edit
            // re-triggers this watcher, which then sees 200 and does nothing.
            paramEditable.delete(200, paramEditable.length());
            Toast.makeText(this.fragment.getActivity(), R.string.live_edittext_limit, Toast.LENGTH_SHORT).show();
        }
        if (this.fragment.switchSpeakView.isLeftSelected()) {
            // On the right panel, the clear button shows only when the input is empty and a
            // speak-to user is set.
            if ((TextUtils.isEmpty(paramEditable)) && (this.fragment.roomActivity.getSpeakToUser() != null))
                this.fragment.deleteButton2.setVisibility(View.VISIBLE);
            else
                this.fragment.deleteButton2.setVisibility(View.GONE);
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Same rule as afterTextChanged, applied only while the input has focus.
        if ((this.fragment.keyboardVisible) && (this.fragment.switchSpeakView.isLeftSelected())) {
            if ((TextUtils.isEmpty(paramCharSequence)) && (this.fragment.roomActivity.getSpeakToUser() != null)) {
                this.fragment.deleteButton2.setVisibility(View.VISIBLE);
                return;
            }
            this.fragment.deleteButton2.setVisibility(View.GONE);
        }
    }
}

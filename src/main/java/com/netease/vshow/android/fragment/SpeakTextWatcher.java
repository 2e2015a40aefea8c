/*
 * Watcher for the chat input. It shows the send button for non-empty text and the gift button for
 * empty text. It shows the delete button only while focused, empty and replying to a user, and
 * caps input at 200 characters.
 */
package com.netease.vshow.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

class SpeakTextWatcher implements TextWatcher {
    final LiveSpeakFragment fragment;
    private final int maxLength;

    SpeakTextWatcher(LiveSpeakFragment fragment) {
        this.fragment = fragment;
        maxLength = 200;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // XXX ignore this callback
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // pendingFlag mirrors input focus, so the delete button is left untouched while unfocused.
        if (fragment.pendingFlag) {
            if (TextUtils.isEmpty(s) && fragment.activity.getSpeakToUser() != null) {
                fragment.deleteButton.setVisibility(View.VISIBLE);
            } else {
                fragment.deleteButton.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(s)) {
            fragment.sendButton.setVisibility(View.GONE);
            fragment.giftButton.setVisibility(View.VISIBLE);
        } else {
            fragment.sendButton.setVisibility(View.VISIBLE);
            fragment.giftButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Extra text is cut from the end, e.g. a paste reaching 230 characters keeps the first 200
        // and shows a toast.
        if (s.length() > maxLength) {
            // Editing here fires the watchers again, but the second pass sees exactly 200
            // characters and stops.
            s.delete(maxLength, s.length());
            Toast.makeText(fragment.getActivity(), R.string.live_edittext_limit, Toast.LENGTH_SHORT).show();
        }

    }
}

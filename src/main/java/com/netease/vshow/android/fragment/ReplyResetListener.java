/*
 * Click handler that drops the current reply target: it clears the speak-to user, restores the
 * default input hint, shows the gift button while hiding the send and delete buttons, and calls
 * onRoomTypeChanged with 0.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.yese.R;

class ReplyResetListener implements OnClickListener {
    final LiveSpeakFragment fragment;

    ReplyResetListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast gives the null a type so the call resolves to the SpeaktoUser overload.
        fragment.activity.onSpeakToUser((SpeaktoUser) null);
        fragment.messageInput.setHint(fragment.activity.getString(R.string.live_edittext_hint));
        fragment.sendButton.setVisibility(View.GONE);
        fragment.giftButton.setVisibility(View.VISIBLE);
        fragment.deleteButton.setVisibility(View.GONE);
        fragment.activity.onRoomTypeChanged(0);
    }
}

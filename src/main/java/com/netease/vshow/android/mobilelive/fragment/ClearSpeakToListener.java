/*
 * Clears the private speak-to target on click. It sets the room's speak-to user to null, restores
 * the default input hint, hides deleteButton2 and sets the room type back to 0.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.view.View;

import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.yese.R;

class ClearSpeakToListener implements View.OnClickListener {
    final MLLiveSpeakFragment fragment;

    ClearSpeakToListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.roomActivity.onSpeakToUser((SpeaktoUser) null);
        this.fragment.messageInput.setHint(this.fragment.roomActivity.getString(R.string.live_edittext_hint));
        this.fragment.deleteButton2.setVisibility(View.GONE);
        this.fragment.roomActivity.onRoomTypeChanged(0);
    }
}

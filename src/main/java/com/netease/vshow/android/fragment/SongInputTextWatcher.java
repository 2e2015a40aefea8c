/*
 * Text watcher for the song input that restyles the send button on each change. Any text gives the
 * order label at 44 px, white, with requiresLoginToOrder cleared. Empty text gives the charge
 * label at 36 px with the flag set when sendEnabled is false, or the order label otherwise,
 * coloured by whether chat is enabled.
 */
package com.netease.vshow.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

class SongInputTextWatcher implements TextWatcher {
    final LiveSongInputFragment fragment;

    SongInputTextWatcher(LiveSongInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // XXX ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.requiresLoginToOrder = false;
            fragment.sendButton.setText(R.string.song_order);
            // setTextSize takes sp, so the pixel size is converted first.
            fragment.sendButton.setTextSize(DensityUtils.px2sp(fragment.roomActivity, 44.0F));
            // Opaque white, as an ARGB value.
            fragment.sendButton.setTextColor(0xffffffff);
        } else {
            // The empty-text state depends on sendEnabled, read at each change.
            if (!fragment.sendEnabled) {
                fragment.requiresLoginToOrder = true;
                fragment.sendButton.setText(R.string.mall_prop_purchase_goto_charge);
                fragment.sendButton.setTextSize(DensityUtils.px2sp(fragment.roomActivity, 36.0F));
            } else {
                fragment.requiresLoginToOrder = false;
                fragment.sendButton.setText(R.string.song_order);
                fragment.sendButton.setTextSize(DensityUtils.px2sp(fragment.roomActivity, 44.0F));
            }

            // With empty text the colour follows isChatEnabled, not the label chosen above.
            if (fragment.roomActivity.isChatEnabled()) {
                fragment.sendButton.setTextColor(0xffce7472);
            } else {
                fragment.sendButton.setTextColor(0xff856aa6);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // XXX ignore
    }
}

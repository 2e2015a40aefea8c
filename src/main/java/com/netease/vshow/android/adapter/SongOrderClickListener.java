/*
 * Handles a song row's order button, running its checks in order: the room must be live, the user
 * logged in, the user's type not 6 with an anchor present, and the user's currency at least a
 * minimum set by the anchor's level. Passing every check opens a SongDialog for the song. Each
 * failure instead ends in a toast, a login prompt or the owner's recharge confirm dialog.
 */
package com.netease.vshow.android.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.dialog.SongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.yese.R;

class SongOrderClickListener implements View.OnClickListener {
    final SongListAdapter owner;
    final Song song;

    SongOrderClickListener(SongListAdapter p1, Song p2) {
        this.owner = p1;
        this.song = p2;
    }

    public void onClick(View v) {
        SongDialog songDialog;
        Bundle bundle;
        String notifyText;
        if (this.owner.activity.isPlaying()) {
            if (LoginInfo.isLogin()) {
                // A type of 6 or a missing anchor both get the not-allowed toast; testing the
                // anchor here also keeps the getAnchor calls below from returning null.
                if ((this.owner.activity.getRoomUser().getType() == 6) || (this.owner.activity.getAnchor() == null)) {
                    notifyText = this.owner.activity.getResources().getString(R.string.live_toast_not_allow);
                    Toast.makeText(this.owner.activity, notifyText, Toast.LENGTH_SHORT).show();
                } else {
                    // Required balance grows with the anchor's level
                    int minMoney = 500;
                    // Level 11 or more needs 1500, levels 6 to 10 need 1000 and anything lower
                    // keeps 500; a user holding 900 in a level 8 room is refused since 900 < 1000.
                    if (this.owner.activity.getAnchor().getAnchorLevel() >= 11) {
                        minMoney = 1500;
                    } else if (this.owner.activity.getAnchor().getAnchorLevel() >= 6) {
                        minMoney = 1000;
                    }
                    if (this.owner.activity.getRoomUser().getcCurrency() >= minMoney) {
                        songDialog = new SongDialog();
                        bundle = new Bundle();
                        // SongDialog receives the song under the keys songName and aslId, along
                        // with the room handler.
                        bundle.putString("songName", this.song.getSongName());
                        bundle.putLong("aslId", this.song.getAslId());
                        songDialog.setArguments(bundle);
                        songDialog.setHandler(this.owner.handler);
                        songDialog.show(this.owner.activity.getSupportFragmentManager(), "liveSongDialogFragment");
                    } else {
                        String okText = this.owner.activity.getResources().getString(R.string.not_enough_bocoin_order_song_failed);
                        String cancelText = this.owner.activity.getResources().getString(R.string.mall_prop_purchase_goto_charge);
                        String notOrderSong = this.owner.activity.getResources().getString(R.string.not_order_song);
                        // The short-balance text becomes the dialog message, the charge text
                        // labels the recharge button and the third string labels the dismiss
                        // button.
                        this.owner.showConfirmDialog(okText, cancelText, notOrderSong);
                    }
                }
            } else {
                new LoginPromptDialog().show(this.owner.activity.getSupportFragmentManager(), "loginWindowDialogFragment");
            }
        } else {
            notifyText = this.owner.activity.getResources().getString(R.string.live_toast_not_live);
            Toast.makeText(this.owner.activity, notifyText, Toast.LENGTH_SHORT).show();
        }
    }
}

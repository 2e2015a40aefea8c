/*
 * Handles the negative button of SongListAdapter's confirm dialog; a click only dismisses the
 * dialog it was built with.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SongListAdapter owner;
    final Dialog dialog;

    DismissClickListener(SongListAdapter p1, Dialog p2) {
        owner = p1;
        dialog = p2;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}

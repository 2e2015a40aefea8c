/*
 * Caches the title, nick, time and status views of one SongOrderAdapter row, kept as that row's
 * tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class SongOrderHolder {
    TextView nickView;
    TextView statusView;
    TextView timeView;
    TextView titleView;
    final SongOrderAdapter owner;

    SongOrderHolder(SongOrderAdapter owner) {
        super();
        this.owner = owner;
    }
}

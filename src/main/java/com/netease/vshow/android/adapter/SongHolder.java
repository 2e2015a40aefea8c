/*
 * Caches the order button and name text of one SongListAdapter row so recycled rows skip the view
 * lookup.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SongHolder {
    ImageView actionButton;
    TextView nameView;
    final SongListAdapter owner;

    SongHolder(SongListAdapter owner) {
        super();
        this.owner = owner;
    }
}

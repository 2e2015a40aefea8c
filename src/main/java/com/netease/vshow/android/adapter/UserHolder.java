/*
 * Groups the circular avatar, name, info text and icon views of a SearchHistoryAdapter row,
 * together with a reference to that adapter.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

class UserHolder {
    final SearchHistoryAdapter owner;
    CircleImageView avatar;
    TextView infoView;
    ImageView iconView;
    TextView nameView;

    UserHolder(SearchHistoryAdapter p1) {
        super();
        owner = p1;
    }
}

/*
 * Caches the delete button and title of one SearchHistoryAdapter row so a reused row need not look
 * them up again.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class RemovableRowHolder {
    final SearchHistoryAdapter owner;
    ImageButton deleteButton;
    TextView title;

    RemovableRowHolder(SearchHistoryAdapter p1) {
        super();
        owner = p1;
    }
}

/*
 * Deletes one search history entry when its row's delete button is clicked, then tells the owning
 * adapter to redraw.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final SearchHistoryAdapter owner;
    final int position;

    RemoveClickListener(SearchHistoryAdapter p1, int p2) {
        super();
        owner = p1;
        position = p2;
    }

    public void onClick(View v) {
        // The position is fixed when the listener is built, so it targets the entry that was at
        // that row then.
        owner.historyKeys.remove(position);
        owner.notifyDataSetChanged();
    }
}

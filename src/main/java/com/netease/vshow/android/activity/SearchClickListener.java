/*
 * On click, reruns the search with lastSearchKey as stored on the activity, not with the current
 * input.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ChatSearchActivity activity;

    SearchClickListener(ChatSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.search(activity.lastSearchKey);
    }
}

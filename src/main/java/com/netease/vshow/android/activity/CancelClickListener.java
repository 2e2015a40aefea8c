/*
 * Closes the ChatReportPicSelectActivity passed in at construction by calling its finish when the
 * bound view is clicked.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChatReportPicSelectActivity activity;

    CancelClickListener(ChatReportPicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

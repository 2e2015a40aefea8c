/*
 * Handles a tap in the report-reason list: it closes the reason popup if it is open, then passes
 * the reason at the tapped position to the report activity.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatReportPicItemClickListener implements AdapterView.OnItemClickListener {
    final ChatReportPicSelectActivity activity;

    ChatReportPicItemClickListener(ChatReportPicSelectActivity activity0) {
        super();
        activity = activity0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.reportPopup.isShowing()) {
            activity.reportPopup.dismiss();
        }
        // The list position indexes reportReasons directly, so the array must match the list's
        // item order and size.
        activity.selectReason(activity.reportReasons[position]);
    }
}

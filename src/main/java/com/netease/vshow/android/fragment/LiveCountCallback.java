/*
 * Shows the number of live anchors in MainAnchorIndicateView's liveNumTip, as liveAnchorCount
 * followed by a localized suffix. Failures, null responses and a null count all leave the text
 * unchanged.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

/**
 * 主播直播中回调
 */
class LiveCountCallback implements ObjectResultListener {

    final MainAnchorIndicateView view;

    LiveCountCallback(MainAnchorIndicateView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2,
            Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2,
            org.json.JSONObject response) {
        try {
            if (response == null || response.isNull("liveAnchorCount")) {
                return;
            }
            // The count is stored in view.timestamp before it is shown. A non-numeric value
            // throws, and the catch below ignores it.
            view.timestamp = response.getLong("liveAnchorCount");
            view.liveNumTip.setText(view.timestamp
                    + view.getResources().getString(R.string.main_anchor_live_num_tip));
        } catch (Exception e) {
        }
    }
}

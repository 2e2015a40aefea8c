/*
 * Handles the followed-anchor request. It appends the parsed anchors, builds either the anchor
 * grid or the other list, and records the anchor count. It shows the empty view only when both the
 * anchor count and the user count are zero.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ResponseParser;

public class MineFollowCallback implements ApiCallback {
    final MineFollowActivity activity;

    public MineFollowCallback(MineFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code) {
        Logger.error(MineFollowActivity.TAG, "erroCode:" + code);
        activity.loadView.showRetry();
    }

    @Override
    public void onSuccess(String result) {
        activity.anchors.addAll(ResponseParser.parseAnchorList(result));
        if (activity.anchors.size() == 0) {
            activity.initOtherList();
        } else {
            activity.initLiveGrid();
        }
        // After a success this count is never -1. A -1 in either counter keeps the empty view
        // hidden, so from here only userPosition can still hold it off.
        activity.anchorPosition = activity.anchors.size();
        activity.loadView.hideAll();
        if (activity.anchorPosition != -1 && activity.userPosition != -1
                && activity.anchorPosition + activity.userPosition == 0) {
            activity.loadView.showEmpty();
        }
    }

}

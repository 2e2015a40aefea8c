/*
 * Handles taps on a guard list item: an entry with a user id opens that user's info page, and an
 * entry with no user id opens the guard purchase page. Each path sends its own tracking event
 * first.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.view.GuardListener;

class GuardItemListener implements GuardListener {

    final LiveBoardFragment fragment;

    GuardItemListener(LiveBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuardClick(int position, GuardEntity guard) {
        // A null user id marks the purchase entry instead of a real guard.
        if (guard.getUserId() != null) {
            SpanUtils.openUserInfo(fragment.roomActivity, guard.getUserId());
            DATracker.getInstance().trackEvent("live_rider_user", "直播间", "具体骑士用户头像点击");
        } else {
            DATracker.getInstance().trackEvent("live_rider_purchase", "直播间", "开通按钮");
            fragment.openGuardPage();
        }
    }
}

/*
 * Routes a tap on a guard slot in the anchor popup: a slot with a user id logs a stats event and
 * opens that user's info, while a slot without an id logs another event and goes to the chat
 * controller.
 */
package com.netease.vshow.android.mobilelive.view;

import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.mobilelive.stats.AnchorStatsTracker;
import com.netease.vshow.android.utils.SpanUtils;

/**
 * 主播头像弹框里的守护单击处理
 */
class AnchorGuardClickHandler implements GuardClickCallback {
    final AnchorInfoPopup popup;
    AnchorGuardClickHandler(AnchorInfoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGuardClick(int position, GuardEntity entity) {
        if (entity.getUserId() != null) {
            AnchorStatsTracker.trackGuardUserClick();
            SpanUtils.openUserInfo(popup.activity, entity.getUserId());
        } else {
            AnchorStatsTracker.trackEmptyGuardClick();
            popup.activity.getChatController().onEmptyGuardClick();
        }
    }
}

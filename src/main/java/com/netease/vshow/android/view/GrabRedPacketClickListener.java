/*
 * A CloseCallback that records a grab analytics event and then reacts in one of three ways. A
 * logged-out user gets the login dialog. A user with wealth level below 1 gets result dialog type
 * 2, and packetGetTask is scheduled. Anyone else gets a waiting toast, and a get action is sent as
 * a chat message, with the action class depending on packetType.
 */
package com.netease.vshow.android.view;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.RedPacketGetAction;
import com.netease.vshow.android.action.RedPacketGiftTypeGetAction;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

class GrabRedPacketClickListener implements CloseCallback {

    @Override
    public void onClose() {
        DATracker.getInstance().trackEvent("grab_red_paper", "抢红包", "点击抢红包按钮");
        if (!LoginInfo.isLogin()) {
            view.activity.showLoginDialog();
        } else {
            if (view.activity.getRoomUser().getWealthLevel() < 1) {
                view.showResultDialog(view.activity, 2, view.packetType, -1,  null,null);

                // packetGetTask runs 5000 ms after the result dialog is shown. The return then
                // skips both the toast and the grab request.
                view.handler.postDelayed(view.packetGetTask,
                        5000L);
                return;
            }
            String toast = view.context.getResources()
                    .getString(R.string.live_red_packet_get_waiting_toast);
            view.showToast(toast);
            // Types 0 and 1 share RedPacketGetAction, and type 2 uses the gift action. Any other
            // packetType shows the toast but sends nothing.
            switch (view.packetType) {
                case 0:
                case 1: {
                    RedPacketGetAction get = new RedPacketGetAction();
                    get.setPacketId(view.packetId);
                    Logger.debug("LiveRedPacketView", get.toString());
                    view.activity.sendChatMessage(get.toString());
                }
                    break;

                // gift type packet
                case 2: {
                    RedPacketGiftTypeGetAction get = new RedPacketGiftTypeGetAction();
                    get.setPacketId(view.packetId);
                    Logger.debug("LiveRedPacketView", get.toString());
                    view.activity.sendChatMessage(get.toString());
                }
                    break;
            }
        }

    }

    GrabRedPacketClickListener(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

/*
 * Click handler on the red packet result list. It closes listDialog and cancels packetOverTask,
 * then does one of three things: it asks a logged-out user to log in, follows the anchor, or sends
 * a thank broadcast for this packet.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

class ResultFollowOrThankAltListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        view.listDialog.dismiss();
        // Exceptions from cancelling the callback are swallowed, so the login, follow and thank
        // steps below still run.
        try {
            view.handler.removeCallbacks(view.packetOverTask);
        } catch (Exception e) {

        }
        if (!LoginInfo.isLogin()) {
            view.activity.showLoginDialog();
        } else {
            // Follow is chosen when there is no anchor or the anchor is not yet followed, and the
            // activity is not a FamilyActivity. The success toast is shown before followAnchor is
            // called.
            if ((view.activity.getAnchor() != null ? !view.activity.getAnchor().isFollowed() : true)
                    && (!(view.activity instanceof FamilyActivity))) {
                DATracker.getInstance().trackEvent("result_follow", "结果通知-关注主播", "红包结果反馈，点击关注主播");
                String followSuccess = view.activity.getResources().getString(
                        R.string.follow_success);
                Toast.makeText(view.activity, followSuccess, Toast.LENGTH_SHORT).show();
                view.activity.followAnchor();
            } else {
                // Otherwise, a thank broadcast goes out only when show_thank was set, using the
                // packet id, type and tip captured at construction.
                if (show_thank) {
                    DATracker.getInstance().trackEvent("result_thank", "结果通知-感谢土豪", "红包结果反馈，点击感谢土豪");
                    view.sendThankBroadcast(packet_id, type, tip);
                }
            }
        }

    }

    /**
     * The values passed in are fixed for this listener's lifetime; one instance is built per
     * result entry it serves.
     */
    ResultFollowOrThankAltListener(LiveRedPacketView view, boolean show_thank, String packet_id,
            int type, String tip) {
        this.view = view;
        this.show_thank = show_thank;
        this.packet_id = packet_id;
        this.type = type;
        this.tip = tip;
    }

    final LiveRedPacketView view;
    final boolean show_thank;
    final String packet_id;
    final int type;
    final String tip;
}

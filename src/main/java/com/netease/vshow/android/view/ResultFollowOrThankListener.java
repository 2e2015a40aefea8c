/*
 * Handles a tap on the red packet result list. It closes listDialog and cancels packetOverTask,
 * then prompts login for a logged-out user, follows the anchor, or sends a thank broadcast with
 * the captured packet details.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.yese.R;

class ResultFollowOrThankListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        view.listDialog.dismiss();
        // An exception while cancelling the callback is dropped, so the rest of the click handling
        // proceeds.
        try {
            view.handler.removeCallbacks(view.packetOverTask);
        } catch (Exception e) {

        }
        if (!LoginInfo.isLogin()) {
            view.activity.showLoginDialog();
        } else {
            // With no anchor, or an anchor not yet followed, and outside a FamilyActivity, the
            // click follows the anchor and shows a success toast first.
            if ((view.activity.getAnchor() != null ? !view.activity.getAnchor().isFollowed() : true)
                    && (!(view.activity instanceof FamilyActivity))) {
                DATracker.getInstance().trackEvent("result_follow", "结果通知-关注主播", "红包结果反馈，点击关注主播");
                String followSuccess = view.activity.getResources().getString(
                        R.string.follow_success);
                Toast.makeText(view.activity, followSuccess, Toast.LENGTH_SHORT).show();
                view.activity.followAnchor();

            } else {
                // When following does not apply, thanks are sent only if show_thank is true;
                // otherwise the click just closes the dialog.
                if (show_thank) {
                    DATracker.getInstance().trackEvent("result_thank", "结果通知-感谢土豪", "红包结果反馈，点击感谢土豪");
                    view.sendThankBroadcast(packet_id, type, tip);
                }
            }
        }

    }

    /**
     * Packet id, type and tip are stored as final fields and read only when the thank branch runs.
     */
    ResultFollowOrThankListener(LiveRedPacketView view, boolean show_thank, String packet_id,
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

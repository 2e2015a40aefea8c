/*
 * Handles the two flower buttons of the public chat for the fragment passed in. A free-gift click
 * records an analytics event, then either sends a gift action as a chat message or, for a
 * logged-out user, shows the login prompt. A reward click sends a reward action with no login
 * check, and both chat paths go out through the owner's room activity.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.action.GiftFreeAction;
import com.netease.vshow.android.action.RewardFreeAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.view.FlowerClickListener;

class FreeGiftClickListener implements FlowerClickListener {
    final PublicChatFragment owner;

    FreeGiftClickListener(PublicChatFragment chatFragment) {
        owner = chatFragment;
    }

    @Override
    public void onFlowerClick() {
        // The event id and label differ only by whether the room activity is a family room.
        if (owner.roomActivity instanceof FamilyActivity){
            DATracker.getInstance().trackEvent("live_freegift2", "家族房", "免费玫瑰");
        }else {
            DATracker.getInstance().trackEvent("live_freegift1", "直播间", "免费玫瑰");
        }
        if(LoginInfo.isLogin()) {
            GiftFreeAction gifAction = new GiftFreeAction();

            // With no room, the action is still sent but without a live id or target.
            if(owner.roomActivity.getRoom() != null){
                gifAction.setLiveId(owner.roomActivity.getRoom().getLiveId());
                if(owner.roomActivity.getAnchor() != null){
                    gifAction.setTo(owner.roomActivity.getAnchor().getUserId());
                }else if(owner.roomActivity.getUserInfo().isAnchor()){
                    gifAction.setTo(owner.roomActivity.getUserInfo().getUserId());
                }else{
                    gifAction.setTo("-4967268709775686499");
                }
            }

            owner.roomActivity.sendChatMessage(gifAction.toString());
        }else {
            LoginPromptDialog dialog = new LoginPromptDialog();
            dialog.show(owner.roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        }
    }

    @Override
    public void onRewardFlowerClick(){
        RewardFreeAction gifAction = new RewardFreeAction();
        owner.roomActivity.sendChatMessage(gifAction.toString());
    }
}

/*
 * Confirmation callback for recharging. A logged-out user gets the login prompt dialog; a
 * logged-in user has a recharge event tracked and the activity's recharge popup opened. Cancel
 * does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActionCallback;

class GiftRechargeCallback implements ActionCallback {
    final LiveGiftFragment owner;

    GiftRechargeCallback(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onConfirm() {
		if (!LoginInfo.isLogin())
			new LoginPromptDialog().show(owner.activity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
		else {
			DATracker tracker = DATracker.getInstance();
			tracker.trackEvent("live_gift_recharge", "充值相关", "赠送礼物");
			owner.activity.showRechargePopup();
		}
	}

	@Override
	public void onCancel() {
	}

}

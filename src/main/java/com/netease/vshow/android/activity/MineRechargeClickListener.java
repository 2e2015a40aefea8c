/*
 * Records two tracking events and then opens the recharge screen when the mine screen's recharge
 * entry is clicked.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;

class MineRechargeClickListener implements View.OnClickListener {
        final MineActivity activity;

    MineRechargeClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent(
                "mine_recharge", "我", "我的充值");
		// The same event name is sent a second time with a different pair of strings, so each
		// click is recorded twice.
		DATracker.getInstance().trackEvent("mine_recharge",
                "充值相关", "个人中心");
		Intent intent = new Intent(activity,
				RechargeNewActivity.class);
        activity.startActivity(intent);

    }
}

/*
 * Records two mine_recharge events in DATracker, one under the personal page and one under the
 * recharge category, then opens RechargeNewActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;

class VipMineRechargeClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    VipMineRechargeClickListener(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        DATracker.getInstance().trackEvent("mine_recharge", "我", "我的充值");
        DATracker.getInstance().trackEvent("mine_recharge", "充值相关", "个人中心");
        this.activity.startActivity(new Intent(this.activity, RechargeNewActivity.class));
    }
}

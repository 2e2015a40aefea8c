package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.a.a_2;
import com.netease.vshow.android.lib.inbox.widget.f;

/**
 * Passed to the amount list in initAmountList. Its callback does nothing.
 */
class RechargeInboxListener implements a_2 {

	final LiveRechargePopWindow owner;
	
	RechargeInboxListener(LiveRechargePopWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(f item) {
	}
}

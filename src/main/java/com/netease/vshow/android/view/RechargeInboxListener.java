/*
 * Drag-state listener attached to the amount list. It keeps a reference to its popup window but
 * ignores every drag state change.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.interfaces.OnDragStateChangeListener;
import com.netease.vshow.android.lib.inbox.widget.DragState;

class RechargeInboxListener implements OnDragStateChangeListener {

	final LiveRechargePopWindow owner;
	
	RechargeInboxListener(LiveRechargePopWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDragStateChange(DragState item) {
	}
}

/*
 * Click handler for closing the red packet result: it records a close event with DATracker,
 * dismisses listDialog, then removes the pending packetOverTask from the view's handler, ignoring
 * any exception from that removal.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.mobidroid.DATracker;

class RedPacketResultCloseListener implements View.OnClickListener {

	final LiveRedPacketView redPacketView;
	
	RedPacketResultCloseListener(LiveRedPacketView redPacketView) {
		this.redPacketView = redPacketView;
	}
	
	@Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent("result_close", "结果通知关闭", "红包结果反馈，点击关闭");
		this.redPacketView.listDialog.dismiss();
		
		try {
			this.redPacketView.handler.removeCallbacks(this.redPacketView.packetOverTask);
		} catch (Exception e) {
		}
	}
}

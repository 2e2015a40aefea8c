/*
 * Click handler that stops the red packet view's pending packetGetTask on its handler and then
 * dismisses the resultDialog.
 */
package com.netease.vshow.android.view;

import android.view.View;

class RedPacketConfirmListener implements View.OnClickListener {

	final LiveRedPacketView redPacketView;
	
	RedPacketConfirmListener(LiveRedPacketView redPacketView) {
		this.redPacketView = redPacketView;
	}
	
	@Override
	public void onClick(View view) {
		this.redPacketView.handler.removeCallbacks(this.redPacketView.packetGetTask);
		this.redPacketView.resultDialog.dismiss();
	}
}

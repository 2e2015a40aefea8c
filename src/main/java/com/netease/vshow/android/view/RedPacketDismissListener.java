/*
 * Click handler that dismisses the red packet view's getDialog, removes its pending countDownTask
 * from the shared handler, then calls the CloseCallback; a null callback is skipped.
 */
package com.netease.vshow.android.view;

import android.view.View;

class RedPacketDismissListener implements View.OnClickListener {

	final LiveRedPacketView redPacketView;
	final CloseCallback callback;
	
	RedPacketDismissListener(LiveRedPacketView redPacketView, CloseCallback callback) {
		this.redPacketView = redPacketView;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View view) {
		this.redPacketView.getDialog.dismiss();
		this.redPacketView.handler.removeCallbacks(this.redPacketView.countDownTask);
		if (this.callback != null) {
			this.callback.onClose();
		}
	}

}

/*
 * Handles message code 1, sent through the handler the popup gives to its song dialog and list
 * adapter, by switching to the order page, scrolling it to the top and clearing the input.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class SongPopupHandler extends Handler {
 
	final SongPopupWindow popup;

	SongPopupHandler(SongPopupWindow popup) {
		this.popup = popup;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			popup.viewPager.setCurrentItem(1, true);
			if (popup.songOrders != null && popup.songOrders.size() > 0)
				popup.orderListView.setSelection(0);
			if (popup.inputEdit != null)
				popup.inputEdit.setText("");
		}
	}

}

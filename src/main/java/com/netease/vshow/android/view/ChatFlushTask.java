/*
 * Timer task that, on each run, sends message 3 to the popup's UI handler whenever more than 30
 * messages are held.
 */
package com.netease.vshow.android.view;

import java.util.TimerTask;

class ChatFlushTask extends TimerTask {
	final PrivateSpeakPopup owner;

	ChatFlushTask(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void run() {
		if (owner.messages.size() > 30) {
			owner.uiHandler.sendEmptyMessage(3);
		}
	}
}

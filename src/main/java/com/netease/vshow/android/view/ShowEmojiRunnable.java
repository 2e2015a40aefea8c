package com.netease.vshow.android.view;

import android.view.View;

/**
 * Shows the emoji window once the keyboard has had time to close.
 */
class ShowEmojiRunnable implements Runnable {
	final PrivateSpeakPopup owner;

	ShowEmojiRunnable(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void run() {
		owner.emojiWindow.setVisibility(View.VISIBLE);
	}
}

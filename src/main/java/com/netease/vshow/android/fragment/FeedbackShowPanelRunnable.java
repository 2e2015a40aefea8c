/*
 * Shows the owner's emoji panel when run. FeedbackChatFragment posts it 100 ms after hiding the
 * keyboard.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class FeedbackShowPanelRunnable implements Runnable {
	final FeedbackChatFragment owner;

	FeedbackShowPanelRunnable(FeedbackChatFragment feedbackchatfragment) {
		owner = feedbackchatfragment;
	}

	@Override
	public void run() {
		owner.emojiWindow.setVisibility(View.VISIBLE);
	}
}

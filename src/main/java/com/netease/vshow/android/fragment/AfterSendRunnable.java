package com.netease.vshow.android.fragment;

/**
 * Posted 100 ms after a message is sent: closes the soft keyboard once the box is cleared.
 */
class AfterSendRunnable implements Runnable {
	final ChatInputFragment owner;

	AfterSendRunnable(ChatInputFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideSoftInput();
	}
}

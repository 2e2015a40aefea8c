package com.netease.vshow.android.fragment;

/**
 * Posted by scheduleScrollToBottom once new rows are laid out.
 */
class ScrollToBottomRunnable implements Runnable {
	final ChatMessageFragment fragment;

	ScrollToBottomRunnable(ChatMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scrollToBottom();
	}
}

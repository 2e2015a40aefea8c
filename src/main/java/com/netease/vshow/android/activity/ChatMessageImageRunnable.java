package com.netease.vshow.android.activity;

/**
 * On run, loads the bitmap from the activity's localPath and then reports status 4 through
 * sendStatus, in that order.
 */
class ChatMessageImageRunnable implements java.lang.Runnable {
	final ChatMessageImageActivity activity;

	ChatMessageImageRunnable(ChatMessageImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBitmap(activity.localPath);
		activity.sendStatus(4);
	}

}

package com.netease.vshow.android.activity;

/**
 * Background download of the chat image to its cache path; progress reaches the activity's
 * handler.
 */
class ChatMessageDownloadRunnable implements Runnable {
	final ChatMessageImageActivity activity;

	ChatMessageDownloadRunnable(ChatMessageImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadFile(activity.imageUrl);
	}
}

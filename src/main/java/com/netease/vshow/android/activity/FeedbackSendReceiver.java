/*
 * Turns the feedback send-message broadcast into a list entry plus an upload. Placeholder messages
 * are removed, the new message is added to the fragment, and then uploadMessage starts the
 * request. Intents with any other action, or with no action, are ignored.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.mobidroid.DATracker;

class FeedbackSendReceiver extends BroadcastReceiver {

	private final FeedbackActivity activity;
	
	FeedbackSendReceiver(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		try {
			if (action != null) {
				if (action.equals("com.netease.vshow.android.feedback_send_message_action")) {
					// Missing extras fall back to defaults: type 1, the current time, time not
					// shown, and state 1. Content has no default and may be null.
					int type = arg1.getIntExtra("com.netease.vshow.android.feedback_send_message_type_key",
							1);
					long time = arg1.getLongExtra(
							"com.netease.vshow.android.feedback_send_message_time_key",
							System.currentTimeMillis());
					boolean isShowTime = arg1
							.getBooleanExtra(
									"com.netease.vshow.android.feedback_send_message_is_show_time_key",
									false);
					String content = arg1
							.getStringExtra("com.netease.vshow.android.feedback_send_message_content_key");
					int state = arg1
							.getIntExtra(
									"com.netease.vshow.android.feedback_send_message_state_key",
									1);
					activity.messageFragment.removePlaceholderMessages();
					activity.messageFragment
							.addMessage(type, time, isShowTime, content, state);
					// The same values go to the list and to the upload, so both describe one
					// message.
					activity.uploadMessage(type, time, isShowTime, content,
							state);
				}
			}
		} catch (Exception e) {
			// Any exception, not only a bad extra, is logged and reported with its call stack, and
			// it is not rethrown to the broadcast dispatcher.
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}

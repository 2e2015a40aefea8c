/*
 * Opens the user info page for a chat message sender, using the sender JSON's userId and the chat
 * adapter's room activity. A missing userId is printed and reported to DATracker instead.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

class OtherMessageSenderClickListener implements View.OnClickListener {
	final org.json.JSONObject sender;
	final ChatAdapter adapter;

	OtherMessageSenderClickListener(ChatAdapter adapter, org.json.JSONObject sender) {
		this.adapter = adapter;
		this.sender = sender;
	}

	@Override
	public void onClick(View view) {
		try {
			SpanUtils.openUserInfo(adapter.activity, sender.getString("userId"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}

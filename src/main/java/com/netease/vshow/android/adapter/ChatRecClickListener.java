/*
 * Click handler that opens ChatRecActivity using the context of the ConversationAdapter it was
 * built with; the clicked view is ignored.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatRecActivity;

class ChatRecClickListener implements View.OnClickListener {

	final ConversationAdapter adapter;

	ChatRecClickListener(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		final Intent intent = new Intent(adapter.context, ChatRecActivity.class);
		adapter.context.startActivity(intent);
	}

}

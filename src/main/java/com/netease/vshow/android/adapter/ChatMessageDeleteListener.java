/*
 * Click handler for a dialog button. It sets the message's status to 1 through the
 * ChatMessageManager singleton, then asks the manager to refresh the message flow. Finally it has
 * the adapter broadcast the message and dismisses the dialog.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.history.ChatMessageManager;

class ChatMessageDeleteListener implements
		android.view.View.OnClickListener {
	final ChatMessageAdapter host;
	final ChatMessage message;
	final Dialog dialog;

	ChatMessageDeleteListener(ChatMessageAdapter host,
			ChatMessage chatmessage, Dialog dialog) {
		this.host = host;
		this.message = chatmessage;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ChatMessageManager.getInstance(host.context)
				.updateMessageStatus(this.message, 1);
		ChatMessageManager.getInstance(host.context)
				.notifyMessageFlowRefresh();
		host.broadcastSendMessage(message);
		dialog.dismiss();
	}

}

/*
 * Runs on the given looper and handles only message 3. It replaces the popup's message list with a
 * new list holding its last 30 entries, gives that list to the adapter, refreshes it and, when
 * autoScroll is set, selects the last row.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class ChatMessageHandler extends Handler {
	final PrivateSpeakPopup owner;

	ChatMessageHandler(PrivateSpeakPopup popup, Looper looper) {
		super(looper);
		owner = popup;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 3) {
			owner.messages = new ArrayList<>(owner.messages.subList(owner.messages.size() - 30,
					owner.messages.size()));
			owner.messageAdapter.setMessages(owner.messages);
			owner.messageAdapter.notifyDataSetChanged();
			if (owner.autoScroll) {
				owner.messageList.setSelection(owner.messageList.getCount() - 1);
			}
		}
	}
}

/*
 * Hands a chat message to ChatGroupMessageService by starting it with an explicit intent; the
 * caller chooses the action and the extra key, which must match what the service reads.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.service.ChatGroupMessageService;

/**
 * 发送消息的时候，直接交由 ChatGroupMessageService 进行发送
 */
public class ChatMessageSender {

	/**
	 * 以指定的 action 启动 ChatGroupMessageService，消息放在 key 对应的 extra 中
	 */
	public static void sendChatMessage(Context context, String action, String key, ChatMessage chatMessage) {
		Intent intent = new Intent(context, ChatGroupMessageService.class);
		intent.setAction(action);
		intent.putExtra(key, chatMessage);
		context.startService(intent);
	}
}

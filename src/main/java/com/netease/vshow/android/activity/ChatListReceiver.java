/*
 * Keeps ChatListActivity's conversation list current from two broadcasts. A chat message updates
 * each conversation whose group id matches, unless the current user sent it: it copies in the
 * type, group name, nick, time and content and adds one to the message count. A reply system
 * message updates the first entry's GroupInform, then either reloads the list with loadData(false)
 * or adds one to that entry's inform count. Each in-place change is followed by
 * notifyDataSetChanged on the activity's adapter.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.ConversationEntity;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;

class ChatListReceiver extends BroadcastReceiver {

	final ChatListActivity activity;

	ChatListReceiver(ChatListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.netease.vshow.android.chat_room_receive_message_action")) {
			ChatMessage chatMessage = (ChatMessage) intent
					.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");

			if (chatMessage != null) {
				Logger.debug(ChatListActivity.TAG, "chatMessage.status---->");
				if (activity.messageList.size() > 0) {

					// The loop does not stop at the first match. Two entries that share a group id
					// are both updated, and each gets one added to its count.
					for (int j = 0; j < activity.messageList.size(); j++) {

						if (chatMessage.mGroupId.equals(activity.messageList
								.get(j).getGroupInfo().getGroupId())) {
							// Messages sent by the current user leave the list unchanged, so they
							// never raise a count.
							if (!chatMessage.mUserId.equals(LoginInfo
									.getUserId())) {
								ConversationEntity message = activity.messageList
										.get(j);
								message.getGroupInfo().setType(
										chatMessage.mOriginalType + "");
								message.setType(chatMessage.mOriginalType + "");
								message.getGroupInfo().setGroupName(
										chatMessage.mGroupName);
								message.getGroupMember().setNick(
										chatMessage.mUserNickName);
								// The timestamp is stored in string form. The type was set on both
								// the group info and the entry just above.
								message.setCreateTime(chatMessage.mMsgTimeStamp
										+ "");
								message.setMessageCount(message
										.getMessageCount() + 1);
								message.setContent(chatMessage.mMsgContent);
								activity.messageAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		} else if (intent
				.getAction()
				.equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {
			ChatSystemMessage chatSystemMessage = (ChatSystemMessage) intent
					.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");

			if (chatSystemMessage != null
					&& chatSystemMessage.mAction.equals("reply")) {

				// The size check guards get(0) on an empty list. This branch writes to the first
				// entry's GroupInform whatever group the message names.
				if (activity.messageList.size() > 0) {
					GroupInform system = activity.messageList.get(0)
							.getGroupInform();
					system.setUserId(chatSystemMessage.mUserId);
					system.setUserName(chatSystemMessage.mUserNickName);
					system.setType(chatSystemMessage.mSystemMessageType + "");
					system.setGroupName(chatSystemMessage.mGroupName);
					system.setExtra(chatSystemMessage.extra);
					system.setStatus(chatSystemMessage.status);
					Logger.debug(
							ChatListActivity.TAG,
							"chatSystemMessage.status---->"
									+ chatSystemMessage.status);
					// The type and status compared here were just copied from the message. For the
					// current user, type "17" with status "1", and type "16", trigger a full
					// reload. Any other type, and any type for other users, adds one to the inform
					// count.
					if (StringUtils.isCurrentUser(system.getUserId())) {
						if ((system.getType()).equals("17")
								&& system.getStatus().equals("1")) {
							activity.loadData(false);
						} else if ((system.getType()).equals("16")) {
							activity.loadData(false);
						} else {
							system.setInformCount(system.getInformCount() + 1);
							activity.messageAdapter.notifyDataSetChanged();
						}
					} else {
						system.setInformCount(system.getInformCount() + 1);
						activity.messageAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}

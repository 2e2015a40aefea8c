/*
 * Turns the server's reply to ChatMessageManager.fetchMessagesFromServer into ChatMessage objects
 * for the current group, appending each to the manager's list and saving it to the store as it
 * goes. Each message's time label and the shared lastMessageTime cursor advance together, so the
 * next fetch continues after the newest stamp. Both onError and a JSON error hide the progress
 * bar. Only a fully parsed reply also scrolls to the bottom and resets the message flow.
 */
package com.netease.vshow.android.history;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

/** 获取群聊消息 */
    class GroupMessageCallback implements ApiCallback {
        final ChatMessageManager manager;
        
        GroupMessageCallback(ChatMessageManager manager) {
            this.manager = manager;
        }
        
        @Override
        public void onError(int code) {
            Logger.log("chat_dev", "onError: " + code);
            
            // Only the progress bar is hidden; the list and the cursor are left unchanged.
            manager.setDownloadProgressBarState(false);
        }

        @Override
        public void onResponse(String data) {
            Logger.log("chat_dev", "onResponse: " + data);
            
            try {
                JSONObject response = new JSONObject(data);
                Logger.log("chat_dev", "接收消息成功: ");
                Logger.log("chat_dev", "response.length(): " + response.length());
                Logger.log("chat_dev", "接收消息详细: " + response.toString());
                // A reply without a messages array throws here and ends in the catch below.
                JSONArray newMessagesJSONArray = response.getJSONArray("messages");

                ChatMessage message;
                int count = newMessagesJSONArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject messageJSONObject = newMessagesJSONArray.getJSONObject(i);
                    Logger.log("chat_dev", i + ": " + "接收消息 " +  messageJSONObject.toString());
                    
                    // While the manager has no list, each item is only logged and nothing is
                    // parsed.
                    if (manager.messages != null) {
                        message = new ChatMessage();
                        message.mMsgServerId = messageJSONObject.getString("id");
                        message.mGroupId = manager.groupId;
                        // Missing required fields (id, sendTime, user, userId, nick, wealthLevel,
                        // anchorLevel or type) throw JSONException, which stops the whole loop.
                        // Items already added stay in the list and the store.
                        message.mMsgTimeStamp = messageJSONObject.getLong("sendTime");
                        // The first item of each reply always shows its time. Later ones compare
                        // with the shared cursor: an item 200000 ms after the previous one shows
                        // it, an item 100000 ms after does not.
                        if (i == 0)
                            message.mIsShowTime = true;
                        else if (message.mMsgTimeStamp - ChatMessageManager.lastMessageTime > 180000)
                            message.mIsShowTime = true;
                        else
                            message.mIsShowTime = false;
                        // The cursor moves before the type is parsed, so an item skipped further
                        // down still advances it.
                        ChatMessageManager.lastMessageTime = message.mMsgTimeStamp; 
                        message.mMsgStatus = 0;
                        JSONObject senderJSONObject = messageJSONObject.getJSONObject("user");
                        message.mUserId = senderJSONObject.getString("userId");
                        message.mUserNickName = senderJSONObject.getString("nick");
                        try {
                            // The avatar is optional and stays unset when absent.
                            message.mUserAvatar = senderJSONObject.getString("avatar");
                        } catch (JSONException e) {
                        }
                        
                        message.mUserBadge = senderJSONObject.getInt("wealthLevel");
                        message.mAnchorLevel = messageJSONObject.getInt("anchorLevel");
                        message.mOriginalType = messageJSONObject.getInt("type");
                        Logger.log("chat_dev", "message.mUserId: " + message.mUserId);
                        Logger.log("chat_dev", "LoginInfo.getUserId(): " + LoginInfo.getUserId());
                        
                        // Each server type maps to one local type for messages from the logged-in
                        // user and another for everyone else; unknown types get 5.
                        switch (message.mOriginalType) {
                        case 0:
                            if (LoginInfo.getUserId().equals(message.mUserId))
                                message.mMsgType = 1;
                            else
                                message.mMsgType = 0;
                            message.mMsgContent = messageJSONObject.getString("content");
                            break;
                        case 1:
                            if (LoginInfo.getUserId().equals(message.mUserId))
                                message.mMsgType = 3;
                            else
                                message.mMsgType = 4;
                            // Image content is itself a JSON string holding imageUrl and thumbUrl;
                            // the raw string is also kept as the content.
                            JSONObject imageJSONObject = new JSONObject(messageJSONObject.getString("content"));
                            message.mMsgContent = messageJSONObject.getString("content");
                            message.mMsgImageURL = imageJSONObject.getString("imageUrl");
                            message.mThumbUrl = imageJSONObject.getString("thumbUrl");
                            break;
                        case 9:
                            if (LoginInfo.getUserId().equals(message.mUserId))
                                message.mMsgType = 6;
                            else
                                message.mMsgType = 7;
                            message.mMsgContent = messageJSONObject.getString("content");
                            try {
                                // Blessing and linkId come from the content parsed as JSON.
                                JSONObject contentObject = new JSONObject(messageJSONObject.getString("content"));
                                message.mLuckyMoneyContent = contentObject.getString("blessing");
                                message.mLuckyMoneyId = contentObject.getString("linkId");
                            } catch (Exception e) {
                                // an unparsable red envelope message is skipped
                                continue;
                            }
                            break;

                        default:
                            message.mMsgType = 5;
                            try {
                                message.mMsgContent = messageJSONObject.getString("content");
                            } catch (Exception e) {
                            }
                            break;
                        }
                        
                        // 添加title字段
                        try {
                            if (messageJSONObject.has("title")) {
                                // The title is stored as its raw string. Parsing it as JSON is
                                // only for the log, and any failure there is ignored.
                                message.mUserBadgeList = messageJSONObject.getString("title");
                                Logger.log("chat_dev", "group: title: " + new JSONObject(message.mUserBadgeList).toString());
                            }
                        } catch (Exception e) {

                        }
                        
                        ((LinkedList<ChatMessage>)manager.messages).addLast(message);
                        // Saved right after it is appended; the cast above needs manager.messages
                        // to be a LinkedList.
                        manager.saveMessage(message);

                        manager.notifyMessageFlowRefresh();
                    }
                }

                manager.notifyMessageFlowRefresh();
                manager.sendScrollBroadcast(true);
                manager.setDownloadProgressBarState(false);
                // These run once per parsed reply, after all items, even when the array was empty.
                manager.resetMessageFlow();
            } catch (JSONException e) {
                e.printStackTrace();
                manager.setDownloadProgressBarState(false);
            }
            
        }
    }

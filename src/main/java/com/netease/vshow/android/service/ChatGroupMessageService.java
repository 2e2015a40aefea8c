/*
 * Runs chat-room messages delivered by intents through ChatMessageManager. Send and receive
 * actions store the message. Messages for the group currently held by the manager are also pushed
 * to the room, and they advance the shared lastMessageTime. System and reply-system actions go to
 * the room only when their type calls for it, and they can broadcast local requests for a
 * notification count or a dialog.
 */
package com.netease.vshow.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.ChatSystemMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.history.ChatMessageManager;
import com.netease.vshow.android.utils.Logger;

import java.io.Serializable;

public class ChatGroupMessageService extends Service {
    private static Context appContext;
    private ChatMessageManager chatStore;
    
    @Override  
    public IBinder onBind(Intent intent) {  
        return null;  
    }  
      
    @Override  
    public void onCreate() {  
        super.onCreate();
        Logger.log("devtag", "ChatGroupMessageService onCreate");
        // Kept in a static field, so it outlives this service instance.
        appContext = getApplicationContext();
        chatStore = ChatMessageManager.getInstance(this);
        // Expired messages are cleared once per service creation, not on each command.
        chatStore.clearExpiredMessages();   
    }
  
    @Override  
    public void onDestroy() {  
        super.onDestroy();          
    }
  
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        // START_STICKY can restart the service with a null intent, and that case does nothing.
        if (intent != null) {  
            String action = intent.getAction();  
            Logger.log("devtag", "action: " + action);
            
            
            // The four actions are tested in separate ifs and each reads its own extra key. An
            // intent matches at most one action and runs only that block.
            if (action != null && action.equals("com.netease.vshow.android.chat_room_send_message_action")) {  
                try {
                    Serializable st = intent.getSerializableExtra("com.netease.vshow.android.chat_room_send_message_key");  
                      
                    if (st != null && st instanceof ChatMessage) {  
                        ChatMessage message = (ChatMessage)st;
                        // An outgoing message is both sent and saved locally. The receive path
                        // below only saves.
                        chatStore.sendMessage(message);
                        chatStore.saveMessage(message);
                        // Only messages for the current group reach the open room. A null mGroupId
                        // throws here, and the catch below logs it and drops the message.
                        if (message.mGroupId.equals(ChatMessageManager.getInstance(getApplication()).getGroupId())) {
                            chatStore.onNewMessage(message);
                            // lastMessageTime only moves forward. A message with an older
                            // timestamp than the stored one leaves it unchanged.
                            if (ChatMessageManager.lastMessageTime < message.mMsgTimeStamp) {
                                ChatMessageManager.lastMessageTime = message.mMsgTimeStamp;
                            }
                        }
                    }  
                } catch (Exception e) {  
                    Logger.log("devtag", "send chat message failed: " + e);
                }  
            }
            
            if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_message_action")) {  
                try {
                    Serializable st = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_message_key");  
                      
                    if (st != null && st instanceof ChatMessage) {
                        ChatMessage message = (ChatMessage)st;
                        chatStore.saveMessage(message);
                        // The same group filter applies to received messages. Messages from other
                        // groups are saved but not shown.
                        if (message.mGroupId.equals(ChatMessageManager.getInstance(getApplication()).getGroupId())) {
                            chatStore.onNewMessage(message);
                            if (ChatMessageManager.lastMessageTime < message.mMsgTimeStamp) {
                                ChatMessageManager.lastMessageTime = message.mMsgTimeStamp;
                            }
                        }
                    }  
                } catch (Exception e) {  
                    Logger.log("devtag", "receive chat message failed: " + e);
                }  
            }
            
            if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_system_message_action")) {  
                try {
                    Serializable st = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_system_message_key");  
                      
                    // System messages are never saved. They can only be shown in the room or
                    // trigger a count request.
                    if (st != null && st instanceof ChatSystemMessage) {
                        ChatSystemMessage message = (ChatSystemMessage)st;
                        if (message.mGroupId.equals(ChatMessageManager.getInstance(getApplication()).getGroupId())) {
                            if (ChatSystemMessage.isNeedShowInChatRoom(message.mSystemMessageType)) {
                                chatStore.onNewMessage(message);
                            }                                
                            
                            // The count request goes out whenever the type calls for it, whether
                            // or not the message was shown.
                            if (ChatSystemMessage.isNeedRequestGroupNotificationNum(message.mSystemMessageType)) {
                                Intent in = new Intent("com.netease.vshow.android.chat_room_request_group_notification_num_action");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(in);
                            }
                        }                            
                    }  
                } catch (Exception e) {  
                    Logger.log("devtag", "receive system message failed: " + e);
                }  
            }
            
            if (action != null && action.equals("com.netease.vshow.android.chat_room_receive_reply_system_message_action")) {  
                try {
                    Serializable st = intent.getSerializableExtra("com.netease.vshow.android.chat_room_receive_reply_system_message_key");  
                      
                    if (st != null && st instanceof ChatSystemMessage) {
                        ChatSystemMessage message = (ChatSystemMessage)st;
                        if (message.mGroupId.equals(ChatMessageManager.getInstance(getApplication()).getGroupId())) {
                            // The dialog is sent only to the logged-in user the reply is addressed
                            // to. The count request below goes out for any user in the group.
                            if (LoginInfo.isLogin() && LoginInfo.getUserId().equals(message.mUserId)) {
                                if (ChatSystemMessage.isNeedShowDialogInChatRoom(message.mSystemMessageType)) {
                                    Intent showDialog = new Intent("com.netease.vshow.android.chat_room_show_system_message_dialog_action");
                                    showDialog.putExtra("com.netease.vshow.android.chat_room_show_system_message_dialog_key", message);
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(showDialog);
                                }                                    
                            }   
                            if (ChatSystemMessage.isNeedRequestGroupNotificationNum(message.mSystemMessageType)) {
                                Intent in = new Intent("com.netease.vshow.android.chat_room_request_group_notification_num_action");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(in);
                            }
                        }                            
                    }  
                } catch (Exception e) {  
                }  
            }
        }  
          
        // Asks the system to restart the service after it is killed. The restart arrives with a
        // null intent, which the check above handles.
        return START_STICKY;  
    }
}

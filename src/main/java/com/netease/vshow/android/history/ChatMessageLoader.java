/*
 * Started on a new thread by ChatMessageManager.loadLatestMessages. It fills the manager's list
 * from the local store, or asks the server when the store has nothing, then tells the UI to
 * refresh and scroll to the bottom.
 */
package com.netease.vshow.android.history;

import com.netease.vshow.android.entity.ChatMessage;

import java.util.List;

class ChatMessageLoader implements Runnable {
    final ChatMessageManager manager;
    
    ChatMessageLoader(ChatMessageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void run() {
        List<ChatMessage> messages = manager.loadMessages(manager.groupId, System.currentTimeMillis(), 20);

        if (messages != null && messages.size() > 0) {
            manager.setDownloadProgressBarState(true);
            // Restarting at -1 makes the first gap large. Each message shows its time when more
            // than 180000 ms (3 minutes) passed since the previous one; for example, stamps
            // 1000000, 1100000 and 1300000 give true, false, true.
            ChatMessageManager.lastMessageTime = -1;
            for (ChatMessage m : messages) {
                if (m.mMsgTimeStamp - ChatMessageManager.lastMessageTime > 180000)
                    m.mIsShowTime = true;
                else
                    m.mIsShowTime = false;
                ChatMessageManager.lastMessageTime = m.mMsgTimeStamp;
            }
            messages.get(0).mIsShowTime = true;
            manager.messages = messages;
            
            // The list is treated as oldest first: its last stamp becomes the shared cursor and
            // its first stamp becomes earliestMessageTime.
            long lastMessageTimeStamp = manager.messages.get(messages.size() - 1).mMsgTimeStamp;
            if (ChatMessageManager.lastMessageTime < lastMessageTimeStamp)
                ChatMessageManager.lastMessageTime = lastMessageTimeStamp;
            
            ChatMessageManager.earliestMessageTime = manager.messages.get(0).mMsgTimeStamp;
            
            manager.setDownloadProgressBarState(false);
            manager.resetMessageFlow();
        } else {
            manager.fetchMessagesFromServer();
        }
        
        manager.notifyMessageFlowRefresh();
        manager.sendScrollBroadcast(true);
    }
}

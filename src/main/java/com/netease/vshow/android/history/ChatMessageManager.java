/*
 * Keeps the in-memory chat list for the current group and moves messages between it, the local
 * ChatMessageStore and the server, telling the UI about each change through local broadcasts. One
 * instance is shared through getInstance, and setGroupId must come before loading, since loads and
 * requests use groupId. The static lastMessageTime is shared with ChatMessageLoader and
 * GroupMessageCallback: it decides which messages show a time label and is sent as the lastTime
 * cursor when fetching. Sends and fetches run asynchronously and finish in SendMessageCallback and
 * GroupMessageCallback, which update this list.
 */
package com.netease.vshow.android.history;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DateUtils;
import com.netease.vshow.android.utils.DeviceIds;
import com.netease.vshow.android.utils.HttpUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.PreferenceHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatMessageManager {
	
	/**
	 * Stamp of the newest message handled, or -1 after a reset; -1 makes the next server fetch
	 * start from lastTime 0.
	 */
	public static long lastMessageTime = -1;
	public static long earliestMessageTime = -1;
	/**
	 * Oldest first. Code here casts it to LinkedList to add at either end, so any list assigned
	 * here must be a LinkedList at run time.
	 */
	public List<ChatMessage> messages;
	Context context;
	private static ChatMessageManager instance;
	String groupId;
	
	private ChatMessageStore store;
	
	private ChatMessageManager(Context context) {
		this.context = context;
		store = new ChatMessageStore(context);
		messages = new LinkedList<ChatMessage>();
	}
	
	/**
	 * The first caller's context is kept for every later broadcast, store access and request.
	 */
	public static synchronized ChatMessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatMessageManager(context);
		}
		return instance;
	}
	
    void setDownloadProgressBarState(boolean state) {
        Logger.log("chat_dev", "setChatRoomMessageDownloadProgressBarState: " + state + " : " + System.currentTimeMillis());
        Intent intent = new Intent("com.netease.vshow.android.chat_room_show_download_progress_bar_action");
        intent.putExtra("com.netease.vshow.android.chat_room_show_download_progress_bar_key", state);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
    
    /**
     * 判断距离上次发送消息两次的时间戳差距是否超出3分钟
     */
    public static boolean checkTimeGapExceeded() {
    	boolean isExceeded = false;
        
        // Seeding with now makes the first call after a reset report no gap.
        if (lastMessageTime == -1) {
            lastMessageTime = System.currentTimeMillis();
        }
        
        // Every call moves the stamp to now, so this measures the gap since the previous call; for
        // example, calls 200000 ms apart return true and calls 100000 ms apart return false.
        if (System.currentTimeMillis() - lastMessageTime > 3 * 60 * 1000) {
        	isExceeded = true;
        	lastMessageTime = System.currentTimeMillis();
        } else {
        	lastMessageTime = System.currentTimeMillis();
        }
        
        return isExceeded;
    }
    
    final void resetMessageFlow() {
        Logger.log("chat_dev", "resetChatRoomMessageFlowFragment");
        Intent intent = new Intent("com.netease.vshow.android.chat_room_reset_message_flow_fragment_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    public String getGroupId() {
    	return groupId;
    }
    
    public List<ChatMessage> loadMessages(String groupId, long time, int count) {
        if (store != null) {
            return store.load(groupId, time, count);
        }
        return null;
    }
    
    public void saveMessage(ChatMessage m) {
        if (store != null) {
            store.save(m);
        }
    }
    
    /**
     * Walks from the newest end and stops at the first entry whose non-empty server id, or else
     * non-empty local id, equals the given message's. The status is written to both that entry and
     * the argument, which may be different objects. No match leaves both unchanged.
     */
    public void updateMessageStatus(ChatMessage message, int mDeleteMessageStatus) {
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            ChatMessage m = this.messages.get(i);
            if (m.mMsgServerId != null && m.mMsgServerId.length() > 0 && m.mMsgServerId.equals(message.mMsgServerId)) {
                m.mMsgStatus = mDeleteMessageStatus;
                message.mMsgStatus = mDeleteMessageStatus;
                return;
            }
            
            if (m.mMsgLocalId != null && m.mMsgLocalId.length() > 0 && m.mMsgLocalId.equals(message.mMsgLocalId)) {
            	m.mMsgStatus = mDeleteMessageStatus;
            	message.mMsgStatus = mDeleteMessageStatus;
                return;
            }
        }
    }

    public synchronized void setGroupId(String groupId) {
        // Null, empty and the literal text null are ignored, so the previous group stays active.
        if (groupId == null || groupId.length() == 0 || "null".equals(groupId)) {
            return;
        }
        
        this.groupId = groupId;
        // Resetting the cursor makes the next fetch start from lastTime 0 and makes the next
        // message show its time.
        lastMessageTime = -1;
    }

    public void sendScrollBroadcast(boolean scrollToBottom) {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_action");
        intent.putExtra("com.netease.vshow.android.chat_room_message_flow_srcoll_bottom_or_top_key", scrollToBottom);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
    
    /**
     * Drops the shown list and starts ChatMessageLoader, which replaces it again from the store or
     * the server.
     */
    public void reload() {
    	messages = null;
    	messages = new LinkedList<ChatMessage>();
    	lastMessageTime = -1;
    	loadLatestMessages();
    }

	public void deleteMessage(ChatMessage m) {
		if (store != null) {
            store.delete(m);
        }
		
	}

	/**
	 * Upper time bound for paging back: the oldest shown stamp, or now when the list is empty.
	 */
	public long getFirstMessageTime() {
		long time;
		if (messages != null && messages.size() > 0) {
			time = messages.get(0).mMsgTimeStamp;
		} else {
			time = System.currentTimeMillis();
		}
		
		return time;
	}

	public void sendMessage(final ChatMessage message) {
		String url = "";

        // When not logged in, nothing is sent and no callback runs, so the message keeps its
        // current status.
        if (LoginInfo.isLogin()) {
            RequestParams p = new RequestParams();
            p.put("userId", LoginInfo.getUserId());
            p.put("token", LoginInfo.getNewToken());
            p.put("timeStamp", LoginInfo.getTimestamp());
            p.put("random", LoginInfo.getRandom());
            p.put("groupId", this.groupId);
            p.put("localId", message.mMsgLocalId);
            p.put("deviceInfo", DeviceIds.getDeviceInfo(this.context));
            switch (message.mMsgType) {
            // Type 1 posts mMsgContent as text. Type 3 treats mMsgContent as a local file path and
            // uploads that file with its width and height. Other types leave url empty.
            case 1:
                url = "http://m.live.example/chat/push/plain.htm";
                p.put("text", message.mMsgContent);
                break;
            case 3:
            	url = "http://m.live.example/chat/push/image.htm";
            	File file = new File(message.mMsgContent);
            	try {
					p.put("file", file);
					p.put("width", message.mImageWidth);
					p.put("height", message.mImageHeight);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Logger.log("chat_dev", "FileNotFoundException");
				}
            	
            	break;

            default:
                break;
            }
            
            Logger.log("chat_dev", "url: " + url + " mGroupId: " + this.groupId);
            // The result arrives in SendMessageCallback, which finds the list entry through
            // findMessage by server or local id.
            HttpHelper.postObject(url, p, new SendMessageCallback(this, message));
        }
		
	}

	public ChatMessage findMessage(ChatMessage message) {
		// Same matching as updateMessageStatus, newest first; returns the list entry rather than
		// the argument, or null when nothing matches.
		for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage m = messages.get(i);
            if ( (m.mMsgServerId != null && m.mMsgServerId.length() > 0 && m.mMsgServerId.equals(message.mMsgServerId))
            		|| (m.mMsgLocalId != null && m.mMsgLocalId.length() > 0 && m.mMsgLocalId.equals(message.mMsgLocalId))) {
                return m;
            }
        }
		
		return null;
	}

	public boolean loadOlderMessages() {
		boolean hasOlderMessage = true;
		
        long firstMessageTime = getFirstMessageTime();
        // Asks the store for 20 messages before the oldest shown one. A null or empty result
        // returns false, so the caller can stop paging.
        List<ChatMessage> newMessages = loadMessages(groupId, firstMessageTime, 20);
        if (newMessages == null || newMessages.size() == 0) {
            hasOlderMessage = false;
        } else {
            int count = newMessages.size();
            // Starting at -1 makes the first message of the batch show its time for any real
            // stamp; later ones compare only with their predecessor in the batch.
            long time = -1;
            for (ChatMessage m : newMessages) {
                if (m.mMsgTimeStamp - time > 180000)
                    m.mIsShowTime = true;
                else
                    m.mIsShowTime = false;
                time = m.mMsgTimeStamp;
            }
            
            // Adding from the last element backwards with addFirst keeps the batch's order ahead
            // of the existing entries; for example, batch A,B in front of list C gives A,B,C.
            for (int i = count-1; i >=0; i--) {
            	((LinkedList<ChatMessage>)messages).addFirst(newMessages.get(i));
            }

            notifyMessageFlowRefresh();
            // false is the scrollToBottom flag, so the message flow is asked to scroll to the top
            // instead.
            sendScrollBroadcast(false);
        }
        return hasOlderMessage;
	}

	public void loadLatestMessages() {
		// Each call starts a new thread, so the store read runs off the caller's thread.
		new Thread(new ChatMessageLoader(this)).start();
	}

	public void onNewMessage(final ChatMessage message)
	{
		Logger.log("chat_dev", "newMessage.mMsgServerId: " + message.mMsgServerId);
		Logger.log("chat_dev", "newMessage.mMsgLocalId: " + message.mMsgLocalId);
		
		// A message already in the list, matched by server or local id, is updated in place
		// instead of being added twice.
		if (!refreshExistingMessage(message)) {
			addMessageToList(message);
		}
	}

	public void fetchMessagesFromServer() {
		String url = "";

			if (LoginInfo.isLogin()) {
				 // GroupMessageCallback hides the progress bar again on error, on a JSON failure
				 // and after a parsed reply.
				 setDownloadProgressBarState(true);

			        Map<String, String> p = new HashMap<String, String>();
			        p.put("userId", LoginInfo.getUserId());
			        p.put("token", LoginInfo.getNewToken());
			        p.put("timeStamp", LoginInfo.getTimestamp());
			        p.put("random", LoginInfo.getRandom());
			        p.put("groupId", this.groupId);
			        // A cursor of -1 is sent as 0; otherwise the newest handled stamp is sent.
			        if (lastMessageTime == -1)
			            p.put("lastTime", "0");
			        else
			            p.put("lastTime", lastMessageTime + "");

			        url = "http://m.live.example/chat/message/group.htm";
			        Logger.log("chat_dev", "url: " + url + " mGroupId: " + this.groupId);
			    	HttpUtils.getAsync(url, p, HttpUtils.userAgentHeaders(context), new GroupMessageCallback(this));
			}
	}

	public boolean refreshExistingMessage(ChatMessage newMessage) {
		Logger.log("chat_dev","refreshOldMessageInList");
		
        // Scans oldest first and copies the shown fields into the first entry with a matching
        // non-empty server id, or else local id. Ids, group, anchor level, lucky money and title
        // fields are left as they were. Returns false when nothing matches.
        for (ChatMessage message : this.messages) {
            if (message.mMsgServerId != null && message.mMsgServerId.length() > 0 && message.mMsgServerId.equals(newMessage.mMsgServerId)) {
                Logger.log("chat_dev", "refreshOldMessageInList message.mMsgServerId " +  message.mMsgServerId);
                Logger.log("chat_dev", "refreshOldMessageInList newMessage.mMsgServerId " +  newMessage.mMsgServerId);
                message.mOriginalType = newMessage.mOriginalType;
                message.mMsgType = newMessage.mMsgType;
                message.mIsShowTime = newMessage.mIsShowTime;
                message.mMsgContent = newMessage.mMsgContent;
                message.mMsgImageURL = newMessage.mMsgImageURL;
                message.mMsgStatus = newMessage.mMsgStatus;
                message.mMsgTimeStamp = newMessage.mMsgTimeStamp;
                message.mImageWidth = newMessage.mImageWidth;
                message.mImageHeight = newMessage.mImageHeight;
                message.mThumbUrl = newMessage.mThumbUrl;
                message.mUserAvatar = newMessage.mUserAvatar;
                message.mUserBadge = newMessage.mUserBadge;
                message.mUserId = newMessage.mUserId;
                message.mUserNickName = newMessage.mUserNickName;
                
                notifyMessageFlowRefresh();
                return true;
            }
            if (message.mMsgLocalId != null && message.mMsgLocalId.length() > 0 && message.mMsgLocalId.equals(newMessage.mMsgLocalId)) {
                Logger.log("chat_dev", "refreshOldMessageInList message.mMsgLocalId " +  message.mMsgLocalId);
                Logger.log("chat_dev", "refreshOldMessageInList newMessage.mMsgLocalId " +  newMessage.mMsgLocalId);
                message.mOriginalType = newMessage.mOriginalType;
                message.mMsgType = newMessage.mMsgType;
                message.mIsShowTime = newMessage.mIsShowTime;
                message.mMsgContent = newMessage.mMsgContent;
                message.mMsgImageURL = newMessage.mMsgImageURL;
                message.mMsgStatus = newMessage.mMsgStatus;
                message.mMsgTimeStamp = newMessage.mMsgTimeStamp;
                message.mImageWidth = newMessage.mImageWidth;
                message.mImageHeight = newMessage.mImageHeight;
                message.mThumbUrl = newMessage.mThumbUrl;
                message.mUserAvatar = newMessage.mUserAvatar;
                message.mUserBadge = newMessage.mUserBadge;
                message.mUserId = newMessage.mUserId;
                message.mUserNickName = newMessage.mUserNickName;
                
                notifyMessageFlowRefresh();
                return true;
            }
        }
        return false;
    }

	public void notifyMessageFlowRefresh() {
        Intent intent = new Intent("com.netease.vshow.android.chat_room_refresh_message_flow_action");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

	public void addMessageToList(final ChatMessage newMessage) {
		Logger.log("chat_dev", "addNewMessageToList");
        // Appends at the newest end without saving to the store.
        messages.add(newMessage);
        
        notifyMessageFlowRefresh();
	}

	public void showSendFailedDialog(final ChatMessage message) {
    	Intent intent = new Intent("com.netease.vshow.android.chat_room_show_send_message_failed_dialog_action");
        // Putting the message in an extra needs ChatMessage to be Parcelable or Serializable; the
        // receiver reads it back under this key.
        intent.putExtra("com.netease.vshow.android.chat_room_send_message_key", message);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

	public synchronized void clearExpiredMessages() {
		PreferenceHelper helper = new PreferenceHelper(context);
		// -1 means no clear has run yet, which clears at once.
		long lastClearExpiredMessageTime = helper.getLong("key_last_clear_expired_message_time", -1L);
		
		int days = 0;
		if (lastClearExpiredMessageTime == -1) {
			days = 0;
		} else {
			try {
				// A ParseException returns without clearing or recording the time, so the next
				// call tries again.
				days = DateUtils.getDaysBetween(new Date(lastClearExpiredMessageTime), new Date(System.currentTimeMillis()));
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}
		}
		
		if (lastClearExpiredMessageTime == -1 || days >= 1) {
        // Deletes stored messages older than the time DateUtils gives for 3 days ago, then records
        // now, so later calls skip until DateUtils counts at least one day since then.
        long time = DateUtils.getTimeDaysAgo(3);
        
        if (store != null) {
        	Logger.log("chat_dev", "deleteChatMessagesOlderByTime");
            store.deleteOlderThan(time);
        }
        
        helper.putLong("key_last_clear_expired_message_time", System.currentTimeMillis());
		}
    }
}

/*
 * Receives the result of ChatMessageManager.sendMessage for one message and updates that message's
 * list entry, the store and the UI. A transport failure, respCode 10000 and respCode 500 take the
 * same path: status 2, save, and the send-failed dialog. respCode 200 gives the entry its server
 * id and stamp, and for an image copies the local file into the cache. Codes 2000 and 403 show the
 * server's text and remove the message. Any other code changes nothing.
 */
package com.netease.vshow.android.history;

import android.widget.Toast;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.FileUtil;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback implements ObjectResultListener {
    final ChatMessageManager manager;
    
    /**
     * The object passed to sendMessage; the list entry found from it by id may be a different
     * object.
     */
    final ChatMessage message;
    
    SendMessageCallback(ChatMessageManager manager, ChatMessage message) {
        this.manager = manager;
        this.message = message;
    }
    
    @Override
    public void onFailure(String message, int errorCode, Header[] headers, Throwable e,
            String stringResponse) {
        Logger.log("chat_dev", "发送消息失败onFailure" + errorCode);
        // The status goes on the list entry found by id, while this.message is what gets saved and
        // passed to the dialog.
        ChatMessage m = manager.findMessage(this.message);
        if (m != null) {
            m.mMsgStatus = 2;
            manager.notifyMessageFlowRefresh();
        }
        manager.saveMessage(this.message);
        manager.showSendFailedDialog(this.message);
    }

    @Override
    public void onSuccess(String message, int errorCode, Header[] headers,
            org.json.JSONObject response) {
        try {
            Logger.log("chat_dev", "发送消息onSuccess " + errorCode + response.toString());
            int respCode = response.getInt("respCode");
            // reply 10000
            if (respCode == 10000) {
                ChatMessage m = manager.findMessage(this.message);
                if (m != null) {
                    m.mMsgStatus = 2;
                    manager.notifyMessageFlowRefresh();
                }
                manager.saveMessage(this.message);
                manager.showSendFailedDialog(this.message);
            } else {
                if (respCode == 200) {
                    JSONObject messageJSONObject = response.getJSONObject("message");
                    ChatMessage m = manager.findMessage(this.message);
                    if (m != null) {
                        // Keeps the local file path before mMsgContent is replaced by the server's
                        // image JSON, so the file can still be copied below.
                        String secondThumbImageURL = m.mMsgContent;
                        m.mMsgStatus = 0;
                        m.mMsgServerId = messageJSONObject.getString("id");
                        Logger.log("chat_dev", "发送消息onSuccess: m.mMsgLocalId: " + m.mMsgLocalId);
                        Logger.log("chat_dev", "发送消息onSuccess: m.mMsgServerId: " + m.mMsgServerId);
                        m.mMsgTimeStamp = messageJSONObject.getLong("sendTime");

                        if (m.mMsgType == 3) {
                            // If the content cannot be parsed, mMsgContent stays the local path
                            // and the image URLs are left unchanged.
                            try {
                                JSONObject imageJSONObject = new JSONObject(messageJSONObject.getString("content"));
                                m.mMsgContent = messageJSONObject.getString("content");
                                m.mMsgImageURL = imageJSONObject.getString("imageUrl");
                                m.mThumbUrl = imageJSONObject.getString("thumbUrl");
                            } catch (Exception e) {
                            }
                        }
                        manager.saveMessage(m);
                        manager.notifyMessageFlowRefresh();
                        if (m.mMsgType == 3) {
                            // The cache path is derived from the new content, so the sent image is
                            // copied there and need not be downloaded again.
                            String toFilePath = FileUtil.getCacheFilePath(manager.context, m.mMsgContent);
                            int copyFileState = FileUtil.copyFile(secondThumbImageURL, toFilePath);
                            Logger.log(
                                    "chat_dev",
                                    "如果是发送图片，则无需下载图片，直接拷贝图片到缓存目录");
                            Logger.log("chat_dev", "messageImageSdCardPath"
                                    + secondThumbImageURL);
                            Logger.log("chat_dev", "toFilePath" + toFilePath);
                            Logger.log("chat_dev", "copyState" + copyFileState);
                        }
                    }
                }

                // The codes are distinct, so at most one of these blocks runs for a reply.
                if (respCode == 2000) {
                    String errorMsg = response.getString("errorMsg");
                    Toast.makeText(manager.context, errorMsg, Toast.LENGTH_LONG).show();
                    // The message is deleted from the store and removed from the list by equals,
                    // so it leaves the flow instead of being marked failed.
                    manager.deleteMessage(this.message);
                    manager.messages.remove(this.message);
                    manager.notifyMessageFlowRefresh();
                }

                if (respCode == 403) {
                    String errorMsg = response.getString("errorMsg");
                    Toast.makeText(manager.context, errorMsg,
                            Toast.LENGTH_LONG).show();
                    manager.deleteMessage(this.message);
                    manager.messages.remove(this.message);
                    manager.notifyMessageFlowRefresh();
                }

                // Apart from showing the server's text, this is handled like a transport failure.
                if (respCode == 500) {
                    String errorMsg = response.getString("errorMsg");
                    Toast.makeText(manager.context, errorMsg, Toast.LENGTH_LONG).show();
                    
                    ChatMessage m = manager.findMessage(this.message);
                    if (m != null) {
                        m.mMsgStatus = 2;
                        manager.notifyMessageFlowRefresh();
                    }
                    manager.saveMessage(this.message);
                    manager.showSendFailedDialog(this.message);
                }
            }
        } catch (JSONException e) {
            // A missing field, such as errorMsg, stops handling after whatever was already
            // changed; nothing is marked failed.
            e.printStackTrace();
        }
    }
    
}

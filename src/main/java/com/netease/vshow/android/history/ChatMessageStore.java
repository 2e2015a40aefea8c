/*
 * Reads and writes group chat messages in the chat_message table through ChatMessageDbHelper's
 * shared database. Each public method is synchronized on the store, so calls through one instance
 * do not interleave. Saving first removes rows with the same local or server id, so re-saving a
 * message replaces it instead of duplicating it.
 */
package com.netease.vshow.android.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.vshow.android.entity.ChatMessage;

import java.util.LinkedList;

/**
 * 当前用户的群聊消息存储（ChatMessageDbHelper 的数据库，chat_message 表）
 */
class ChatMessageStore {
    private final Context context;

    ChatMessageStore(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return ChatMessageDbHelper.getDatabase(context);
    }

    /**
     * 群 groupId 在 time 之前的最新 count 条消息，按时间从早到晚（没有群时为空）
     */
    synchronized LinkedList<ChatMessage> load(String groupId, long time, int count) {
        LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();
        if (groupId == null) {
            return messages;
        }
        // Takes the newest count rows before time: for rows at times 1 to 5, time 5 and count 2,
        // DESC yields 4 then 3.
        Cursor cursor = db().query(ChatMessageTable.TABLE, null, "group_id = ? AND time < ?",
                new String[] {groupId, String.valueOf(time)}, null, null, "time DESC",
                String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                // Adding each row at the front turns the DESC cursor into oldest-first order, so
                // that example returns 3 then 4.
                messages.addFirst(ChatMessageTable.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * 保存消息；本地 id 或服务器 id 相同的旧记录被替换
     */
    synchronized void save(ChatMessage m) {
        SQLiteDatabase db = db();
        // Old copies are removed first, so the insert below leaves one row per id.
        delete(db, m);
        // The new row id is stored back on the message; insert returns -1 when it fails.
        m.mMsgId = (int) db.insert(ChatMessageTable.TABLE, null, ChatMessageTable.toValues(m));
    }

    synchronized void delete(ChatMessage m) {
        delete(db(), m);
    }

    private static void delete(SQLiteDatabase db, ChatMessage m) {
        // Empty or null ids are skipped, as an empty id would match every row stored with an empty
        // id.
        if (m.mMsgLocalId != null && m.mMsgLocalId.length() > 0) {
            db.delete(ChatMessageTable.TABLE, "local_id = ?", new String[] {m.mMsgLocalId});
        }
        if (m.mMsgServerId != null && m.mMsgServerId.length() > 0) {
            db.delete(ChatMessageTable.TABLE, "server_id = ?", new String[] {m.mMsgServerId});
        }
    }

    /**
     * 删除 time（毫秒）之前的消息
     */
    synchronized void deleteOlderThan(long time) {
        // The bound time is sent as text, and rows with a time equal to the bound are kept.
        db().delete(ChatMessageTable.TABLE, "time < ?", new String[] {String.valueOf(time)});
    }
}

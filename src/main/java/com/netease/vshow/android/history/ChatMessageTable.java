/*
 * Defines the chat_message table and converts between a ChatMessage and a row. The schema comes
 * from the COLUMNS list: onCreate turns it into CREATE TABLE, toValues writes each field under its
 * column name, and fromCursor reads the same names back. A column added to COLUMNS therefore also
 * needs a line in toValues and fromCursor, or it stays empty. On a version change onUpgrade drops
 * the table and recreates it, so stored messages are lost.
 */
package com.netease.vshow.android.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.netease.vshow.android.entity.ChatMessage;

/**
 * 群聊消息表 chat_message：每条消息一行，列与 ChatMessage 的字段对应
 */
class ChatMessageTable implements ChatDbListener {
    /**
     * One shared instance used as this table's ChatDbListener.
     */
    static final ChatMessageTable instance = new ChatMessageTable();

    static final String TABLE = "chat_message";

    /**
     * Pairs of name and SQLite type, in the order they are appended to CREATE TABLE; an _id
     * primary key is always added before them.
     */
    private static final String[][] COLUMNS = {
            {"server_id", "TEXT"}, {"local_id", "TEXT"}, {"group_id", "TEXT"},
            {"group_name", "TEXT"}, {"user_id", "TEXT"}, {"user_nick", "TEXT"},
            {"user_avatar", "TEXT"}, {"anchor_level", "INTEGER"}, {"action", "TEXT"},
            {"user_badge_list", "TEXT"}, {"user_badge", "INTEGER"}, {"status", "INTEGER"},
            {"time", "INTEGER"}, {"type", "INTEGER"}, {"original_type", "INTEGER"},
            {"content", "TEXT"}, {"image_url", "TEXT"}, {"thumb_url", "TEXT"},
            {"image_width", "INTEGER"}, {"image_height", "INTEGER"},
            {"lucky_money_content", "TEXT"}, {"lucky_money_id", "TEXT"}
    };

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With the first pair, the SQL begins "CREATE TABLE IF NOT EXISTS chat_message (_id
        // INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT" and each further pair adds ", name
        // TYPE".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String[] column : COLUMNS) {
            sql.append(", ").append(column[0]).append(' ').append(column[1]);
        }
        // IF NOT EXISTS makes a repeat call harmless on a database that already has the table.
        db.execSQL(sql.append(')').toString());
    }

    /**
     * 升级时消息表重建，旧消息不保留（服务器上还有）
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first makes onCreate build the current schema; both version numbers are
        // ignored.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Builds the row to insert; _id is left out, so SQLite assigns it.
     */
    static ContentValues toValues(ChatMessage m) {
        // Null string fields are stored as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("server_id", m.mMsgServerId);
        values.put("local_id", m.mMsgLocalId);
        values.put("group_id", m.mGroupId);
        values.put("group_name", m.mGroupName);
        values.put("user_id", m.mUserId);
        values.put("user_nick", m.mUserNickName);
        values.put("user_avatar", m.mUserAvatar);
        values.put("anchor_level", m.mAnchorLevel);
        values.put("action", m.mAction);
        values.put("user_badge_list", m.mUserBadgeList);
        values.put("user_badge", m.mUserBadge);
        values.put("status", m.mMsgStatus);
        values.put("time", m.mMsgTimeStamp);
        values.put("type", m.mMsgType);
        values.put("original_type", m.mOriginalType);
        values.put("content", m.mMsgContent);
        values.put("image_url", m.mMsgImageURL);
        values.put("thumb_url", m.mThumbUrl);
        values.put("image_width", m.mImageWidth);
        values.put("image_height", m.mImageHeight);
        values.put("lucky_money_content", m.mLuckyMoneyContent);
        values.put("lucky_money_id", m.mLuckyMoneyId);
        return values;
    }

    /**
     * Reverses toValues and adds _id into mMsgId; the caller positions the cursor and closes it.
     */
    static ChatMessage fromCursor(Cursor c) {
        ChatMessage m = new ChatMessage();
        // Columns are looked up by name on each call, so their order in the table does not matter;
        // a NULL integer column reads as 0.
        m.mMsgId = c.getInt(c.getColumnIndex("_id"));
        m.mMsgServerId = c.getString(c.getColumnIndex("server_id"));
        m.mMsgLocalId = c.getString(c.getColumnIndex("local_id"));
        m.mGroupId = c.getString(c.getColumnIndex("group_id"));
        m.mGroupName = c.getString(c.getColumnIndex("group_name"));
        m.mUserId = c.getString(c.getColumnIndex("user_id"));
        m.mUserNickName = c.getString(c.getColumnIndex("user_nick"));
        m.mUserAvatar = c.getString(c.getColumnIndex("user_avatar"));
        m.mAnchorLevel = c.getInt(c.getColumnIndex("anchor_level"));
        m.mAction = c.getString(c.getColumnIndex("action"));
        m.mUserBadgeList = c.getString(c.getColumnIndex("user_badge_list"));
        m.mUserBadge = c.getInt(c.getColumnIndex("user_badge"));
        m.mMsgStatus = c.getInt(c.getColumnIndex("status"));
        m.mMsgTimeStamp = c.getLong(c.getColumnIndex("time"));
        m.mMsgType = c.getInt(c.getColumnIndex("type"));
        m.mOriginalType = c.getInt(c.getColumnIndex("original_type"));
        m.mMsgContent = c.getString(c.getColumnIndex("content"));
        m.mMsgImageURL = c.getString(c.getColumnIndex("image_url"));
        m.mThumbUrl = c.getString(c.getColumnIndex("thumb_url"));
        m.mImageWidth = c.getInt(c.getColumnIndex("image_width"));
        m.mImageHeight = c.getInt(c.getColumnIndex("image_height"));
        m.mLuckyMoneyContent = c.getString(c.getColumnIndex("lucky_money_content"));
        m.mLuckyMoneyId = c.getString(c.getColumnIndex("lucky_money_id"));
        return m;
    }
}

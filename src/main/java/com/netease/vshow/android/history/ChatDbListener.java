/*
 * Contract for one table of the chat database: create it on a fresh database and rebuild or
 * migrate it on a version change.
 */
package com.netease.vshow.android.history;

import android.database.sqlite.SQLiteDatabase;

/**
 * 聊天数据库里的一张表：建表和升级
 */
interface ChatDbListener {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}

package com.netease.vshow.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationDbHelper extends SQLiteOpenHelper {

    final LocationDb owner;

    public LocationDbHelper(LocationDb loc, Context context) {
        this(loc, context, "location.db", null, 1);
    }

    private LocationDbHelper(LocationDb loc, Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = loc;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table province (pid integer, provinceid integer, name text)");
        db.execSQL("create table city (cid integer, cityid integer, pid integer, provinceid integer, name text)");
        db.execSQL("create table area (aid integer, cid integer, cityid integer, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

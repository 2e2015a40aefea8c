/*
 * Creates the traditional-character location database in its own file and seeds it with the same
 * layout as the simplified one, so province, city and area ids match between the two.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationZhHantDbHelper extends SQLiteOpenHelper {
    final LocationDb owner;

    public LocationZhHantDbHelper(LocationDb loc, Context context) {
        this(loc, context, "location_zh_hant.db", null, 1);
    }

    private LocationZhHantDbHelper(LocationDb loc, Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = loc;
    }

    /** The places offered, in traditional characters: a province, then each city as "city:district,district". */
    private static final String[][] PLACES = {
            {"北京", "北京:東城區,西城區,朝陽區"},
            {"廣東", "廣州:天河區,越秀區", "深圳:南山區,福田區"},
            {"浙江", "杭州:西湖區,濱江區", "寧波:海曙區,鄞州區"},
            {"臺灣", "臺北:大安區,信義區", "高雄:苓雅區,前鎮區"}};

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reusing createTables keeps schema and numbering identical, as long as PLACES here keeps
        // the same order and counts as the simplified list.
        LocationDbHelper.createTables(db, PLACES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

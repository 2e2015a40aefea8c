/*
 * Creates the simplified-character location database at version 1 and seeds it from PLACES when
 * the database is first created. createTables is shared with LocationZhHantDbHelper, so both
 * databases get the same schema and numbering.
 */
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

    /** The places offered: a province, then each of its cities as "city:district,district". */
    private static final String[][] PLACES = {
            {"北京", "北京:东城区,西城区,朝阳区"},
            {"广东", "广州:天河区,越秀区", "深圳:南山区,福田区"},
            {"浙江", "杭州:西湖区,滨江区", "宁波:海曙区,鄞州区"},
            {"台湾", "台北:大安区,信义区", "高雄:苓雅区,前镇区"}};

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db, PLACES);
    }

    /** Creates the province, city and area tables and fills them with the given places. */
    static void createTables(SQLiteDatabase db, String[][] places) {
        // Each row stores its id twice (pid and provinceid, cid and cityid), so lookups by either
        // column match. Provinces are numbered p+1, and city and area numbers keep counting across
        // provinces. Example: the first province is 1, with city 1 and areas 1 to 3; the second is
        // 2, with cities 2 and 3 and areas 4 to 7.
        db.execSQL("create table province (pid integer, provinceid integer, name text)");
        db.execSQL("create table city (cid integer, cityid integer, pid integer, provinceid integer, name text)");
        db.execSQL("create table area (aid integer, cid integer, cityid integer, name text)");
        int cityId = 0;
        int areaId = 0;
        for (int p = 0; p < places.length; p++) {
            db.execSQL("insert into province values (?, ?, ?)", new Object[] {p + 1, p + 1, places[p][0]});
            for (int c = 1; c < places[p].length; c++) {
                // Each city entry needs a colon followed by its areas; without one, city[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] city = places[p][c].split(":");
                cityId++;
                db.execSQL("insert into city values (?, ?, ?, ?, ?)", new Object[] {cityId, cityId, p + 1, p + 1, city[0]});
                for (String area : city[1].split(",")) {
                    areaId++;
                    db.execSQL("insert into area values (?, ?, ?, ?)", new Object[] {areaId, cityId, cityId, area});
                }
            }
        }
    }

    /**
     * Empty, so a version change leaves existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

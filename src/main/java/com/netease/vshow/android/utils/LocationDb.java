/*
 * Looks up provinces, cities and areas by name or id in a local SQLite database, choosing the
 * simplified or traditional-character database from AppConfig.isTraditional. A lazily created
 * singleton holds one helper per script. Every query opens a readable database, reads the cursor,
 * then closes both the database and the helper, so each lookup opens the file afresh. A lookup
 * that finds nothing returns 0, an empty string or an empty list.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LocationDb {

	private LocationDbHelper simplifiedDb;
	private LocationZhHantDbHelper traditionalDb;
	private static final Integer[] regionIds = new Integer[] { 1, 2, 9, 22, 33, 34, 32, 35 };
	private static LocationDb instance;

	private LocationDb() {
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public static LocationDb getInstance() {
		if (instance == null) {
			instance = new LocationDb();
		}
		return instance;
	}

	public SQLiteOpenHelper helperFor(Context context) {
		// The flag is read on every call, so changing it switches which cached helper later
		// queries use; each helper is built at most once.
		if (!AppConfig.isTraditional) {
			// simplified chinese
			if (simplifiedDb == null) {
				simplifiedDb = new LocationDbHelper(this, context);
			}
			return simplifiedDb;
		} else {
			// traditional chinese
			if (traditionalDb == null) {
				traditionalDb = new LocationZhHantDbHelper(this, context);
			}
			return traditionalDb;
		}
	}

	private static SQLiteOpenHelper openHelper(Context context) {
		return getInstance().helperFor(context);
	}

	/**
	 * Function:根据省名称取省ID
	 * @param context
	 * @param name
	 * @return
	 */
	public static int provinceIdForName(Context context, String name) {
		// Reads the provinceid column, while provinceIdByName reads pid; the seeded tables store
		// the same number in both.
		return queryIdColumn(context, "province", "name=?", new String[] { name }, "provinceid");
	}

	/**
	 * Function:根据市名称，省ID取市ID
	 * @param context
	 * @param name
	 * @param provinceId
	 * @return
	 */
	public static int cityIdForName(Context context, String name, int provinceId) {
		return queryIdColumn(context, "city", "provinceid=? and name=?",
				new String[] { String.valueOf(provinceId), name }, "cityid");
	}

     public static int provinceIdByName(Context context, String name) {
	return queryIdColumn(context, "province", "name=?", new String[] { name }, "pid");
}

/**
 * Function:根据市名称，省ID取市ID
 * @param context
 * @param name
 * @param provinceId
 * @return
 */
public static int cityIdByName(Context context, String name, int provinceId) {
	return queryIdColumn(context, "city", "pid=? and name=?",
			new String[] { String.valueOf(provinceId), name }, "cid");
}


	/**
	 * Returns the chosen column of the first matching row, or 0 when no row matches.
	 */
	private static int queryIdColumn(Context context, String table, String selection, String[] selectionArgs, String column) {
		SQLiteOpenHelper helper = openHelper(context);
		int id = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				id = cursor.getInt(cursor.getColumnIndex(column));
				cursor.close();
			}
		}
		// Because the helper is closed too, the next getReadableDatabase call reopens the database
		// file.
		db.close();
		helper.close();

		return id;
	}

	public static int areaIdByName(Context context, String name, int cityId) {
		return queryIdColumn(context, "area", "cityid=? and name=?", new String[] { String.valueOf(cityId), name }, "aid");
	}

	/**
	 * Returns an empty string when no area has the given id.
	 */
	public static String areaNameById(Context context, int areaId) {
		SQLiteOpenHelper helper = openHelper(context);
		String name = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("area", null, "aid=?", new String[] { String.valueOf(areaId) }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex("name"));
			}
			cursor.close();
		}

		if (db != null) {
			db.close();
		}
		if (helper != null) {
			helper.close();
		}
		return name;
	}
	
	public static String provinceNameById(Context context, int provinceId) {
		SQLiteOpenHelper helper = openHelper(context);
		String name = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		// Queries by pid; an unknown id leaves name as an empty string.
		Cursor cursor = db.rawQuery("select * from province where pid=?",
				new String[] { String.valueOf(provinceId) });
		if (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("name"));
		}
		cursor.close();
		db.close();
		helper.close();
		return name;
	}

	public static String cityNameById(Context context, int cityId) {
		SQLiteOpenHelper helper = openHelper(context);
		String name = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city where cid=?", new String[] { String.valueOf(cityId) });
		if (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("name"));
		}
		cursor.close();
		db.close();
		helper.close();
		return name;
	}

	public static ArrayList<String> areaNames(Context context, int cityId) {
		// Filters on cityid, while areaNamesByCity filters on cid; the seeded tables hold the same
		// city number in both.
		return listNames(context, "area", "cityid", cityId);
	}
	
	public static ArrayList<String> areaNamesByCity(Context context, int cid) {
		return listNames(context, "area", "cid", cid);
	}

	private static ArrayList<String> listNames(Context context, String table, String columnKey, int value) {
		SQLiteOpenHelper helper = openHelper(context);
		ArrayList<String> result = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// A null columnKey means no WHERE clause, which is how provinceNames lists every province.
		Cursor cursor = db.query(table, null, columnKey == null ? null : columnKey + "=?", value == 0 ? null : new String[] { String.valueOf(value) }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				result.add(cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		}
		db.close();
		helper.close();

		return result;
	}

	public static ArrayList<String> cityNames(Context context, int provinceId) {
		// Filters the city table on its provinceid column.
		return listNames(context, "city", "provinceid", provinceId);
	}

	public static ArrayList<String> provinceNames(Context context) {
		return listNames(context, "province", null, 0);
	}
	
}

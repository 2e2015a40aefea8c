/*
 * Opens one SQLite chat database per logged-in user and keeps a single shared helper and
 * connection for it. Table creation and upgrades are passed on to every registered ChatDbListener.
 * Callers get the connection from getDatabase and drop it with resetInstance, so the next
 * getDatabase opens the file again.
 */
package com.netease.vshow.android.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.netease.vshow.android.entity.LoginInfo;

import java.io.File;
import java.util.HashSet;

public class ChatMessageDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Passed to SQLiteOpenHelper, which calls onUpgrade instead of onCreate when it opens a file
	 * created at a lower version.
	 */
	private static int version = 2;
	private static String databaseName = "chat_message_db";
	
    private static volatile ChatMessageDbHelper instance;
    private static volatile SQLiteDatabase database;
    
    /**
     * Starts with ChatMessageTable.instance, so that table is created and upgraded together with
     * the database file.
     */
    static final HashSet<ChatDbListener> listeners = new HashSet<ChatDbListener>(1);
    static {
        listeners.add(ChatMessageTable.instance);
    }

    private ChatMessageDbHelper(final Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

    public synchronized static SQLiteDatabase getDatabase(Context context) {
    	String userId = LoginInfo.getUserId() + "";
    	// For user id 42 this gives chat_message_db42, so each account reads its own file.
    	String databaseName = ChatMessageDbHelper.databaseName + userId;
    	String path = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/databases/" + databaseName;
		File file = new File(path);
		boolean isFileExists = file.exists();
		
        // A new helper is built only when none exists or the current user's file is missing;
        // otherwise the cached connection is returned.
        if (instance == null || !isFileExists) {
            instance = new ChatMessageDbHelper(context, databaseName, version);
            database = instance.getWritableDatabase();
        }
        return database;
    }
    
    public static void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
    
    /**
     * Clears both statics, so the next getDatabase call builds a new helper and reopens the file.
     */
    public static void resetInstance() {
        closeDatabase();

        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (ChatDbListener listener : listeners) {
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (ChatDbListener listener : listeners) {
            listener.onUpgrade(db, oldVersion, newVersion);
        }
    }
}

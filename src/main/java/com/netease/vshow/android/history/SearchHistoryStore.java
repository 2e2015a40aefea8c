/*
 * Keeps the list of watched rooms as one Java-serialized list in a file under the app's files
 * directory. save reads the current list through getWatchHistory, edits it in memory and writes
 * the whole list back, so every save rewrites the file. Both public methods are synchronized on
 * the store, so on one instance a read-modify-write finishes before another begins. A missing file
 * or any read failure gives an empty list, and a failed write is only logged.
 */
package com.netease.vshow.android.history;

import android.content.Context;

import com.netease.vshow.android.entity.WatchHistory;
import com.netease.vshow.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 看过的房间（搜索页的历史记录），最近的在前，最多 10 个，存在应用目录的文件里
 */
public class SearchHistoryStore {
    private static final int MAX_COUNT = 10;

    private final File file;

    public SearchHistoryStore(Context context) {
        file = new File(context.getFilesDir(), "watch_history");
    }

    /**
     * 读取历史记录，没有或读不了时为空列表
     */
    @SuppressWarnings("unchecked")
    public synchronized List<WatchHistory> getWatchHistory() {
        if (!file.exists()) {
            return new ArrayList<WatchHistory>();
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The cast is unchecked; a file holding some other object type fails later, when its
            // elements are used.
            return (List<WatchHistory>) in.readObject();
        } catch (Exception e) {
            Logger.e("SearchHistoryStore", "cannot read history: " + e);
            return new ArrayList<WatchHistory>();
        } finally {
            close(in);
        }
    }

    /**
     * 记下看过的房间；同一房间只留最新的一条
     */
    public synchronized void save(WatchHistory history) {
        List<WatchHistory> list = getWatchHistory();
        // Walks backwards so that removing index i does not shift entries still to be checked, and
        // every older entry with the same room id goes.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getRoomId() == history.getRoomId()) {
                list.remove(i);
            }
        }
        list.add(0, history);
        // Example: ten stored rooms and a new eleventh leave the ten newest, with the oldest
        // dropped from the end.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // Copying into a new ArrayList makes the stored object an ArrayList whatever list type
            // was read.
            out.writeObject(new ArrayList<WatchHistory>(list));
        } catch (Exception e) {
            Logger.e("SearchHistoryStore", "cannot save history: " + e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                // 关闭失败不影响结果
            }
        }
    }
}

/*
 * Reacts to download-complete broadcasts for the download tracked by UpdateHelper. It queries the
 * download manager for that id, hands the file to the helper for install when the status allows
 * and the file exists, and otherwise shows a toast. The tracked id is reset after each matching
 * broadcast.
 */
package com.netease.vshow.android.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.netease.vshow.android.yese.R;

import java.io.File;

public class DownloadedReceiver extends BroadcastReceiver {
    final UpdateHelper helper;

    public DownloadedReceiver(UpdateHelper updatehelper) {
        helper = updatehelper;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            if (helper.downloadManager != null) {
                // Broadcasts for other downloads are ignored by comparing this id with the
                // helper's id. A missing extra reads as 0.
                long l = intent.getLongExtra("extra_download_id", 0L);
                if (l == helper.downloadId) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(new long[] {
                        helper.downloadId
                    });
                    Cursor cursor = helper.downloadManager.query(query);
                    if (cursor.moveToNext()) {
                        int i = cursor.getInt(cursor.getColumnIndex("status"));
                        // Only status 8 leads to the install path: the local URI is turned into a
                        // file path. Any other status shows the failure toast.
                        if (8 == i) {
                            String s = cursor.getString(cursor.getColumnIndex("local_uri"));
                            File file = new File((Uri.parse(s)).getPath());
                            if (file.exists()) {
                                helper.installApk(file);
                            } else {
                                Toast.makeText(context, R.string.update_file_not_exist, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, R.string.update_download_failure, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Long.MIN_VALUE means no tracked download, so a repeated broadcast for the
                    // same id is ignored.
                    helper.downloadId = Long.MIN_VALUE;
                    cursor.close();
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

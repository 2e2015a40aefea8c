/*
 * Turns numbered messages into screen updates for the image download on the owning activity:
 * start, progress, finish, failure, and a ready bitmap. It reads all its data from fields on that
 * activity: the byte counts, the local path and the bitmap. Whoever posts a message must set the
 * matching fields first. The handler runs on the thread whose looper it was created on.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ChatMessageImageHandler extends Handler {

	final ChatMessageImageActivity activity;
	
	ChatMessageImageHandler(ChatMessageImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0: // download started
			Logger.debug("zhangsan", "一共:" + activity.totalBytes);
			
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressText.setVisibility(View.INVISIBLE);
			// The bar's maximum comes from totalBytes, so totalBytes must be set before message 0
			// is posted.
			activity.progressBar.setMax(activity.totalBytes);
			break;
		case 1: // download progress
			Logger.debug("zhangsan", "已下载:" + activity.downloadedBytes);
			
			activity.progressBar.setProgress(activity.downloadedBytes);
			
			// The 100L makes the multiplication long, so large byte counts do not overflow int;
			// e.g. 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
			int percent = (int) (100L * activity.downloadedBytes / activity.totalBytes);
			activity.progressText.setText(percent + "%");
			break;
		case 2: // download finished
			FileInputStream fis = null;
			try {
				// Only paths ending in .jpg or .png get their image set here; any other path goes
				// straight to the counter reset.
				if (activity.localPath.endsWith(".jpg") || activity.localPath.endsWith(".png")) {

					// opening the stream fails if the downloaded file is missing
					fis = new FileInputStream(activity.localPath);
					activity.loadBitmap(activity.localPath);
					activity.imageView.setImageBitmap(activity.bitmap);
				}
				// The counters reset only when no FileNotFoundException was thrown, because the
				// exception jumps past these two lines.
				activity.downloadedBytes = 0;
                activity.totalBytes = 0;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null)
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			Logger.debug("zhangsan", "下载完成");
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.progressText.setVisibility(View.INVISIBLE);
			activity.loadBitmap(activity.localPath);
			
			// The flag is set after every finish message, whichever branch above ran.
			activity.downloaded = true;
			
			break;
		case 3: // download failed
			say(activity.getString(R.string.chat_message_image_download_failed_toast));
			Logger.debug("zhangsan", "下载出错");
			break;
		case 4: // bitmap ready
			// Relies on the sender having already loaded activity.bitmap.
			activity.imageView.setImageBitmap(activity.bitmap);
			break;
		}
		super.handleMessage(msg);
	}
	
	private void say(String something) {
		Toast.makeText(activity, something, Toast.LENGTH_SHORT).show();
	}
	
}

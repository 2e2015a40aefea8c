/*
 * Shows one chat-message image full screen. The local file path is resolved from the ChatMessage
 * in the intent, then a background thread either decodes the cached file or downloads it first.
 * Download progress goes to a Handler as integer codes through sendStatus. The handler and the
 * download share the totalBytes and downloadedBytes fields. Decoding downsamples the image to the
 * screen size. Saving copies the local file to a public directory, and only once downloaded is
 * true.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.lib.gestureimageview.GestureImageView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.FileUtil;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ScreenSize;
import com.netease.vshow.android.yese.R;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

public class ChatMessageImageActivity extends Activity implements View.OnClickListener {

	private ChatMessage message;

	GestureImageView imageView;
	private Button backButton;
	private Button saveButton;
	ProgressBar progressBar;
	TextView progressText;
	Bitmap bitmap;

	// 图片的在线地址
	String imageUrl;
	// 图片的本地地址
	String localPath;

	private ScreenSize screenSize;
	boolean downloaded;

	int totalBytes = 0;
	int downloadedBytes = 0;

	/**
	 * Picks the smaller of the rounded width and height ratios. For a 4000x3000 image on a
	 * 1080x1920 screen: heightRatio = round(3000/1920) = 2 and widthRatio = round(4000/1080) = 4,
	 * so the sample size is 2 and the decode is 2000x1500. An image within both bounds gets 1.
	 */
	private int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqidth) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqidth);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return inSampleSize;
	}

	private Handler handler = new ChatMessageImageHandler(this);

	private void initViews() {
		imageView = (GestureImageView) this.findViewById(R.id.gesture_image);
		backButton = (Button) this
				.findViewById(R.id.chat_message_image_bt_back);
		saveButton = (Button) this
				.findViewById(R.id.chat_message_image_bt_save);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		progressBar = (ProgressBar) this
				.findViewById(R.id.chat_message_image_download_progress_bar);
		progressText = (TextView) this
				.findViewById(R.id.chat_message_image_download_progress_tv);

	}

	// 发送handler通知
	void sendStatus(int status) {
		Message msg = new Message();
		msg.what = status;
		handler.sendMessage(msg);
	}

	// 下载完成，加载图片
	void loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight, which the
		// sample-size calculation needs.
		BitmapFactory.decodeFile(path, options);

		screenSize = DensityUtils.getScreenSize(ChatMessageImageActivity.this);
		options.inSampleSize = this.calculateSampleSize(options,
				screenSize.width, screenSize.height); // 按屏幕尺寸计算缩放比
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		// If either side is still over 2048 pixels, the bitmap is freed and decoded again with the
		// sample size one larger, for example 2 becomes 3. It is retried only once.
		if (bitmap != null && (bitmap.getWidth() > 2048 || bitmap.getHeight() > 2048)) {
			// 如果初次读取出来的图片大于2k，重复decode
			bitmap.recycle();
			bitmap = null;
			options.inSampleSize = options.inSampleSize + 1;
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
		}
	}

	// 下载文件到制定目录
	final void downloadFile(String url) {
		Logger.debug("devuser", "downloadFile 开始下载: " + url);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL urlObject = new URL(url);
			URLConnection conn = urlObject.openConnection();
			conn.connect();
			is = conn.getInputStream();
			// getContentLength returns -1 when the length is unknown, and that case is reported as
			// failure code 3.
			totalBytes = conn.getContentLength();

			// status codes: 0 begin, 1 progress, 2 success, 3 failure
			if (totalBytes < 1 || is == null) {
				sendStatus(3);
				return;
			} else {
				sendStatus(0);
			}

			fos = new FileOutputStream(localPath);

			byte[] buf = new byte[1024];
			for (;;) {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				fos.write(buf, 0, numread);
				downloadedBytes += numread;
				// One progress message is sent for every chunk read, up to 1024 bytes, so a large
				// file produces many handler messages.
				sendStatus(1);
			}

			sendStatus(2);
			is.close();
			fos.close();
			return;
		} catch (Exception e) {
			sendStatus(3);
			e.printStackTrace();
			return;
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void finish() {
		// Recycling after super.finish frees the bitmap's memory as soon as the screen closes.
		super.finish();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	// 响应点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.chat_message_image_bt_back:
			this.finish();
			break;
		case R.id.chat_message_image_bt_save:
			// Taps on save are ignored until the file is known to be on local storage.
			if (downloaded) {
				// 将文件保存到公共目录
				String destinationPath = FileUtil.buildPublicPath(this,
						localPath);
				int ret = FileUtil.copyToPublicDir(localPath, destinationPath);
				String text = "";
				// Return codes 0 and 1 both show the success toast, and -1 shows the failure
				// toast. Any other value shows an empty toast.
				switch (ret) {
				case 0:
					text = this
							.getString(R.string.chat_message_image_save_success_toast);
					break;
				case 1:
					text = this
							.getString(R.string.chat_message_image_save_success_toast);
					break;
				case -1:
					text = this
							.getString(R.string.chat_message_image_save_failed_toast);
					break;
				}
				Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_message_image);
		this.initViews();
		try {
			Serializable t = getIntent().getSerializableExtra("chatMessage");
			if ((t != null) && (t instanceof ChatMessage)) {
				message = (ChatMessage) t;
			}
		} catch (Exception e) {
		}

		if (message == null) {
			finish();
		} else {
			imageUrl = message.mMsgImageURL;
			localPath = FileUtil.getCachePath(this, message.mMsgImageURL);

			// 以下两种情况以localPath为准
			switch (message.mMsgType) {
			case 3:
				switch (message.mMsgStatus) {
				case 1:
				case 2:
					localPath = message.mMsgContent;
					break;
				case 0:
					localPath = FileUtil.getCachePath(this,
							message.mMsgImageURL);
					break;
				}
				break;
			case 4:
				localPath = FileUtil.getCachePath(this, message.mMsgImageURL);
				break;
			}

			// 检查缓存文件是否存在，以确定是否需要重新下载。
			if (FileUtil.isDownloaded(localPath)) {
				Logger.debug("devuser", "图片已经下载到SD卡了");
				downloaded = true;
				new Thread(new ChatMessageImageRunnable(this)).start();
			} else {
				downloaded = false;
				new Thread(new ChatMessageDownloadRunnable(this)).start();
			}
		}
	}
}

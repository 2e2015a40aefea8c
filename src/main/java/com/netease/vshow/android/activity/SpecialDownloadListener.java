package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * A download link on the special page is handed to another app through ACTION_VIEW.
 */
class SpecialDownloadListener implements DownloadListener {
	final SpecialActivity activity;

	SpecialDownloadListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Toast.makeText(activity, "没有可以打开此链接的应用", Toast.LENGTH_SHORT).show();
		}
	}
}

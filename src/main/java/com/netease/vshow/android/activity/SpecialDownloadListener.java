package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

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
			// No app takes the link; the page stays as it is.
		}
	}
}

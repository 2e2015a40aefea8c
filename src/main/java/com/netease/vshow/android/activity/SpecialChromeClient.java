package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the special page: page progress on the bar, and the picture chooser for a
 * page's file input. The chosen picture comes back in onActivityResult.
 */
class SpecialChromeClient extends WebChromeClient {
	final SpecialActivity activity;

	SpecialChromeClient(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// SpecialWebViewClient shows the bar on page start and hides it on finish.
		if (activity.mProgressBar.getVisibility() == View.VISIBLE) {
			activity.mProgressBar.setProgress(newProgress);
		}
	}

	/** Called by the WebView (Android 4.1 to 4.4) for a file input. */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		activity.mUploadMessage = uploadMsg;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, null),
				SpecialActivity.FILECHOOSER_RESULTCODE);
	}
}

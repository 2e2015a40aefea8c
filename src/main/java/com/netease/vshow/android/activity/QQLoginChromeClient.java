/*
 * Chrome client for the QQ login web view that keeps the activity's progress bar in step with page
 * loading; alerts get the default handling.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QQLoginChromeClient extends WebChromeClient {
		final QQLoginActivity activity;
		QQLoginChromeClient(QQLoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Progress is pushed only while the bar is visible, which QQLoginWebViewClient
			// switches on at page start and off at page finish.
			if (activity.mProgressBar.getVisibility() == View.VISIBLE)
				activity.mProgressBar.setProgress(newProgress);
		}

	}

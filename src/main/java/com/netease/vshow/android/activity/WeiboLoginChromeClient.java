/*
 * Feeds page loading progress into the login activity's progress bar, but only while the bar is
 * visible; JavaScript alerts get the default WebChromeClient handling.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiboLoginChromeClient extends WebChromeClient {
    final WeiboLoginActivity activity;

    WeiboLoginChromeClient(WeiboLoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onJsAlert(WebView webView, String url, String message,
			JsResult result) {
		return super.onJsAlert(webView, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView mWebView, int progress) {
		if (activity.mProgressBar.getVisibility() == View.VISIBLE) {
            activity.mProgressBar.setProgress(progress);
		}
	}

}

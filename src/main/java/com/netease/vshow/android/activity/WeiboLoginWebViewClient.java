/*
 * Keeps navigation inside the login WebView, and shows the progress bar from each page start until
 * that page finishes.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboLoginWebViewClient extends WebViewClient {
    final WeiboLoginActivity activity;

    WeiboLoginWebViewClient(WeiboLoginActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onPageFinished(WebView webView, String url) {
        activity.mProgressBar.setVisibility(View.GONE);
		super.onPageFinished(webView, url);
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        activity.mProgressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Returning true blocks default handling for every URL: http and https links are loaded in
		// this same WebView, and any other scheme, such as a mailto link, is not opened at all.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			webView.loadUrl(url);
		}
		return true;
	}

}

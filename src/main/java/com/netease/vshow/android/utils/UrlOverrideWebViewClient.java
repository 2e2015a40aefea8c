/*
 * Keeps link navigation inside the same WebView by loading each URL itself and returning true.
 */
package com.netease.vshow.android.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

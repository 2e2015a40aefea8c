/*
 * Handles JavaScript alerts in a WebView by logging the message and confirming at once, so no
 * dialog is shown.
 */
package com.netease.vshow.android.utils;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsAlertChromeClient extends WebChromeClient {
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		Logger.log("login", message);
		result.confirm();
		return true;
	}
}

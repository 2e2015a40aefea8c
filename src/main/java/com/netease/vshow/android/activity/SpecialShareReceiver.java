/*
 * Relays share results and reload requests to the special page's WebView. Each share broadcast
 * calls the matching JavaScript function with the activity's channel, and the reload broadcast
 * reloads the page.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SpecialShareReceiver extends BroadcastReceiver {
	final SpecialActivity specialActivity;

	SpecialShareReceiver(SpecialActivity activity) {
		super();
		specialActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The channel is appended as is, without quotes, so a channel of 2 produces
		// javascript:onSuccess(2);. Unknown actions are ignored.
		if ("com.netease.vshow.android.SHARE_SUCCEEDED".equals(action))
			specialActivity.mWebView.loadUrl((new StringBuilder("javascript:onSuccess("))
					.append(specialActivity.channel)
					.append(");").toString());
		else if ("com.netease.vshow.android.SHARE_CANCEL".equals(action))
			specialActivity.mWebView.loadUrl((new StringBuilder("javascript:onCancel("))
					.append(specialActivity.channel)
					.append(");").toString());
		else if ("com.netease.vshow.android.SHARE_FAILURE".equals(action))
			specialActivity.mWebView.loadUrl((new StringBuilder("javascript:onFail("))
					.append(specialActivity.channel)
					.append(");").toString());
		else if ("com.netease.vshow.android.RELOAD_WEBVIEW".equals(action))
			specialActivity.mWebView.reload();
	}
}

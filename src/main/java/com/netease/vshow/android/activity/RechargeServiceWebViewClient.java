/*
 * Routes links in the recharge service web view: uppay links go to another app through
 * ACTION_VIEW, http and https links load in the view, and any other scheme is kept from loading.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.vshow.android.utils.Logger;

class RechargeServiceWebViewClient extends WebViewClient {
		final RechargeServiceWebviewActivity activity;
		RechargeServiceWebViewClient(RechargeServiceWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isProcessed = true;
			Logger.debug("lihua", "shouldOverrideUrlLoading: " + url);
			// Returning true keeps the web view from loading the URL; only the http and https
			// branch returns false, letting the view load it itself.
			if (url != null && url.startsWith("uppay:")){
				try {
					Uri uri1 = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
					// If no app handles the uppay link, the exception is ignored and the current
					// page stays.
					activity.startActivity(intent);
				}catch (Exception e){
					
				}
				isProcessed = true;
			}else if (url.startsWith("http:") || url.startsWith("https:")){
				isProcessed = false;
			}
			return isProcessed;
		}
	}

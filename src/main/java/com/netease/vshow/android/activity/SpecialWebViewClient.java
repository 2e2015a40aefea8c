/*
 * Routes links inside the special page's WebView and tracks its loading state. Page start sets
 * isRefreshing and shows the progress bar. Page finish clears the flag, stops the share button's
 * animation and hides the bar.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.yese.R;

class SpecialWebViewClient extends WebViewClient {
	final SpecialActivity specialActivity;

	SpecialWebViewClient(SpecialActivity activity) {
		super();
		specialActivity = activity;
	}

	@ Override 
	public void onPageFinished(WebView view, String url) {
		specialActivity.isRefreshing = false;
		specialActivity.mShareButton.clearAnimation();
		specialActivity.mProgressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@ Override 
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		specialActivity.isRefreshing = true;
		specialActivity.mProgressBar.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@ Override 
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A URL containing tel: anywhere, not only at the start, opens the dialer instead of
		// loading. Exceptions from starting the dialer are ignored.
		if (url.indexOf("tel:") < 0) {
			if (url.startsWith("mqqwpa:")) {
				// mqqwpa links open in an external app only if the package named here is
				// installed; otherwise a toast says it is missing.
				if (DeviceUtils.isPackageInstalled(specialActivity,
						"com.tencent.mobileqq")) {
					try {
						Intent intent1 = new Intent("android.intent.action.VIEW",
								Uri.parse(url));
						specialActivity.startActivity(intent1);
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(specialActivity,
							R.string.unstalled_qq, Toast.LENGTH_SHORT).show();
				}
			} else {
				// All other URLs are recorded in mUrl and loaded in the same view.
				specialActivity.mUrl = url;
				view.loadUrl(url);
			}
		} else {
			Intent i;
			try {
				i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				specialActivity.startActivity(i);
			} catch (Exception e) {
			}
		}
		// Returning true stops the WebView from loading the URL by itself, so every case depends
		// on the explicit handling above.
		return true;

	}
}

package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar for each page load and keeps navigation inside this web view.
 */
class RechargeNewWebViewClient extends WebViewClient {
    	final RechargeNewActivity activity;
    	RechargeNewWebViewClient(RechargeNewActivity activity) {
    		this.activity = activity;
    	}
        @Override
        public void onPageFinished(WebView view, String url) {
            activity.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            activity.progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only https is loaded here, as the page's script reaches the app's bridge. Other
            // schemes are ignored, since true is always returned.
            if (url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

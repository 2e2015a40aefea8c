/*
 * Chrome client for the recharge failure web view that updates the activity's progress bar with
 * page load progress, with default handling for JavaScript alerts.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RechargeNewFailChromeClient extends WebChromeClient {
        final RechargeNewFailActivity activity;
        RechargeNewFailChromeClient(RechargeNewFailActivity activity) {
            this.activity =activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Updates reach the bar only while it is visible; RechargeNewFailWebViewClient shows
            // it when a page starts and hides it when the page finishes.
            if (activity.progressBar.getVisibility() == View.VISIBLE)
                activity.progressBar.setProgress(newProgress);
        }

    }

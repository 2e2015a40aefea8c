/*
 * Hands any download started in the recharge service web view to another app through an
 * ACTION_VIEW intent for its URL.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.netease.vshow.android.utils.Logger;

class RechargeServiceDownloadListener implements DownloadListener{
		final RechargeServiceWebviewActivity activity;
		RechargeServiceDownloadListener(RechargeServiceWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			Logger.debug("lihua", "onDownloadStart");
			try{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}catch(Exception e){
				Logger.debug("lihua", "onDownloadStart failed: " + e);
				Toast.makeText(activity, "没有可以打开此链接的应用", Toast.LENGTH_SHORT).show();
			}
		}
	}

/*
 * Drives the splash advert. A response with img, title and link starts the image load, swaps the
 * splash timer for a 3000 ms timeout and may make the image clickable. A failed request, a missing
 * key or any exception goes straight to the home screen.
 */
package com.netease.vshow.android.activity;

import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.http.ObjectResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.apache.http.Header;

class SplashAdCallback implements ObjectResultListener {

	final SplashActivity splashActivity;

	SplashAdCallback(SplashActivity activity) {
		splashActivity = activity;
	}

	@Override
	public void onFailure(String url, int statusCode, Header headers[],
			Throwable exception, String response) {
		splashActivity.goToHome();
	}

	@Override
	public void onSuccess(String url, int statusCode, Header headers[],
			JSONObject response) {
		try {
			// All three keys must be present, even though the click listener only needs link to be
			// non-empty.
			if (response.has("img") && response.has("title") && response.has("link")) {
				DATracker.getInstance().enableCampaign();
				final String imgUrl = response.getString("img");
				final String title = response.getString("title");
				final String link = response.getString("link");
				ImageLoader.getInstance().loadImage(imgUrl,
						new SplashImageLoadingListener(SplashAdCallback.this));
				
				// After 3000 ms the app goes to main, unless a click has cleared the handler
				// first; the splash's own timer gives way to this one.
				splashActivity.splashTimer.cancel();
				splashActivity.handler.postDelayed(new SplashAdTimeoutRunnable(SplashAdCallback.this),3000L);
				// An empty link leaves the image without a click listener, so only the timeout
				// moves the splash on.
				if(!TextUtils.isEmpty(response.getString("link"))){
					splashActivity.splashImage.setOnClickListener(new SplashAdClickListener(SplashAdCallback.this,link,title));
				}
			} else {
				splashActivity.goToHome();
			}
		} catch (Exception ex) {
			splashActivity.goToHome();
			ex.printStackTrace();
		}
	}
}

/*
 * Finishes setting up the left ad banner once its image has loaded. The bitmap becomes the layout
 * background, the caption may be styled from the ad JSON, and then the caption text is fetched.
 * The refreshRate in the config chooses how the text is fetched. With 0, a single request goes out
 * and LeftTimerTextCallback handles it. With a positive value, refreshTimer2 starts, and each
 * RefreshTimerTask tick leads to AnchorLeftTimerRunnable and AnchorLeftTimerCallback.
 * refreshTimer2 lives on the activity, and any earlier timer in it is cancelled before a new one
 * starts.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;

class BannerLoadListener extends SimpleImageLoadingListener {

	final LeftBannerLoadHandler owner;
	/**
	 * Per-banner settings; only refreshRate is read here, and it counts in seconds.
	 */
	final JSONObject config;
	
	BannerLoadListener(LeftBannerLoadHandler handler, JSONObject jsonConfig) {
		this.owner = handler;
		this.config = jsonConfig;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.activity.adLeftLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
		owner.activity.adLeftLayout.setVisibility(View.VISIBLE);

		// Any JSONException aborts the rest of this block, so a failing lookup also skips the
		// text refresh and the timer setup. A missing fontStyle only skips the styling.
		try {
			int refreshRate = config.getInt("refreshRate");
			JSONObject result = owner.activity.adJson.getJSONObject("result");
			JSONObject fontStyle = result.has("fontStyle") ? result.getJSONObject("fontStyle") : null;
			// The style is applied only when fontStyle exists and all four has(...) checks pass;
			// otherwise the caption keeps its current look.
			if (fontStyle != null && fontStyle.has("font_size") && fontStyle.has("y")  && fontStyle.has("x") && fontStyle.has("font_color")) {
				int font_size = fontStyle.getInt("font_size");
				int x = fontStyle.getInt("x");
				int y = fontStyle.getInt("y");
				String font_color = fontStyle.getString("font_color");
				// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
				// IllegalArgumentException for anything else.
				owner.activity.adLeftText.setTextColor(Color.parseColor(font_color));
				// x and y are dip values, converted to pixels for the left and top margins; the
				// right and bottom margins stay 0.
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layout.setMargins(DensityUtils.dip2px(owner.activity, x), DensityUtils.dip2px(owner.activity, y), 0, 0);
				owner.activity.adLeftText.setLayoutParams(layout);
				// The one-argument setTextSize uses scaled pixels, so font_size is read as sp.
				owner.activity.adLeftText.setTextSize(font_size);
			}
			
			// With zero, no timer starts and the caption text is fetched exactly once.
			if (refreshRate == 0) {
				String anchorId = owner.activity.anchor.getUserId();
				String userId = LoginInfo.getUserId();

				RequestParams params = new RequestParams();
				params.put("anchorUserId", anchorId);
				params.put("userId", userId);
				params.put("roomId", owner.activity.roomId);

				HttpHelper.getObject(
						"http://www.host.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
						params, new LeftTimerTextCallback(this));
			}

			// A negative refreshRate takes neither branch, so the caption text is never fetched.
			if (refreshRate > 0) {
				// The earlier timer is cancelled first so that repeated banner loads do not stack
				// several refresh loops.
				if (owner.activity.refreshTimer2 != null) {
					owner.activity.refreshTimer2.cancel();
					owner.activity.refreshTimer2 = null;
				}

				owner.activity.refreshTimer2 = new Timer();
				// The first run is immediate (delay 0) and then repeats every refreshRate seconds;
				// for example, refreshRate 30 gives a period of 30000 ms.
				owner.activity.refreshTimer2.schedule(new RefreshTimerTask(this), 0, refreshRate * 1000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

/*
 * Runs after the ad image requested by PicUrlLogResponseHandler loads. It sets that image as
 * adLeftLayout's background, applies the optional font style from adConfigJson, and then acts on
 * refreshRate. A rate of 0 fetches the text once through RightTextResponseHandler, and a positive
 * rate starts a RightTimerTask on the activity's shared timer field. That field is also used by
 * PicLoadListener, and whichever listener completes later cancels the other's timer.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class TimerPicLoadListener extends SimpleImageLoadingListener {
    final PicUrlLogResponseHandler owner;
    /**
     * The "result" object of the ad response. Only "refreshRate" is read from it.
     */
    final JSONObject obj;

    TimerPicLoadListener(PicUrlLogResponseHandler handler, JSONObject json) {
        owner = handler;
        obj = json;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The image and visibility are applied before parsing, so they remain even if a later key
        // is missing.
        owner.activity.adLeftLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        owner.activity.adLeftLayout.setVisibility(View.VISIBLE);
        try {
            int refreshRate = obj.getInt("refreshRate");
            // fontStyle is read from the stored response rather than from obj. Both come from the
            // response PicUrlLogResponseHandler stored.
            JSONObject result = owner.activity.adConfigJson.getJSONObject("result");
            JSONObject fontStyle = result.has("fontStyle") ? result.getJSONObject("fontStyle") : null;
            // fontStyle must exist and i must hold for all four keys; otherwise the text style is
            // left unchanged.
            if (fontStyle != null && (fontStyle.has("font_size")) && (fontStyle.has("y"))
                    && (fontStyle.has("x"))
                    && (fontStyle.has("font_color"))) {
                int font_size = fontStyle.getInt("font_size");
                int x = fontStyle.getInt("x");
                int y = fontStyle.getInt("y");
                String color = fontStyle.getString("font_color");
                owner.activity.adLeftText.setTextColor(Color.parseColor(color));
                // -2 is RelativeLayout's WRAP_CONTENT for both width and height.
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        -2, -2);
                // x and y are converted with DensityUtils.dpToPx into the left and top margins.
                lp.setMargins(DensityUtils.dpToPx(owner.activity, x),
                        DensityUtils.dpToPx(owner.activity, y), 0, 0);
                owner.activity.adLeftText.setLayoutParams(lp);
                owner.activity.adLeftText.setTextSize(font_size);
            }
            // A rate of 0 means one request with no timer. A negative rate matches neither branch,
            // so no text request is made.
            if (refreshRate == 0) {
                String anchorUserId = owner.activity.anchorInfo.getUserId();
                String userId = LoginInfo.getUserId();
                RequestParams params = new RequestParams();
                params.put("anchorUserId", anchorUserId);
                params.put("userId", userId);
                params.put("roomId", owner.activity.roomId);
                HttpHelper
                        .getObject(
                                "http://www.livehost.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
                                params, new RightTextResponseHandler(this));
            }
            if (refreshRate > 0) {
                // Cancels and clears any running timer before a new one is created, so a second
                // load does not leave two timers running.
                if (owner.activity.timer != null) {
                    owner.activity.timer.cancel();
                    owner.activity.timer = null;
                }
                owner.activity.timer = new Timer();
                // The first run is immediate, then it repeats every refreshRate seconds. For
                // example, a refreshRate of 10 gives 10000 ms.
                owner.activity.timer
                        .schedule(new RightTimerTask(this), 0L, refreshRate * 1000);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs after the ad image from PicUrlResponseHandler loads. It sets the image as adLeftLayout's
 * background and shows the layout. Next it applies the optional font style from the stored ad
 * config. Then, based on refreshRate, it fetches the text once, starts a repeating timer, or does
 * neither. The timer is kept in the activity's shared timer field, which TimerPicLoadListener
 * replaces in the same way.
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

class PicLoadListener extends SimpleImageLoadingListener {
    final PicUrlResponseHandler owner;
    /**
     * Holds the "result" object of the ad response, read here only for "refreshRate".
     */
    final JSONObject obj;

    PicLoadListener(PicUrlResponseHandler handler, JSONObject json) {
        owner = handler;
        obj = json;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The background is set before any JSON is parsed, so the image stays even if later
        // parsing throws.
        owner.activity.adLeftLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        owner.activity.adLeftLayout.setVisibility(View.VISIBLE);
        try {
            int refreshRate = obj.getInt("refreshRate");
            // The style comes from the response stored in adConfigJson, not from obj. Both were
            // taken from the same response by PicUrlResponseHandler.
            JSONObject result = owner.activity.adConfigJson.getJSONObject("result");
            JSONObject fontStyle = result.has("fontStyle") ? result.getJSONObject("fontStyle") : null;
            // Styling applies only when fontStyle exists and i holds for all four keys; otherwise
            // the text keeps its current style.
            if (fontStyle != null && (fontStyle.has("font_size")) && (fontStyle.has("y"))
                    && (fontStyle.has("x"))
                    && (fontStyle.has("font_color"))) {
                int font_size = fontStyle.getInt("font_size");
                int x = fontStyle.getInt("x");
                int y = fontStyle.getInt("y");
                String color = fontStyle.getString("font_color");
                owner.activity.adLeftText.setTextColor(Color.parseColor(color));
                // -2 is the RelativeLayout WRAP_CONTENT value, used for both width and height.
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        -2, -2);
                // x and y go through DensityUtils.dpToPx and become the left and top margins; the
                // right and bottom margins are 0.
                lp.setMargins(DensityUtils.dpToPx(owner.activity, x),
                        DensityUtils.dpToPx(owner.activity, y), 0, 0);
                owner.activity.adLeftText.setLayoutParams(lp);
                owner.activity.adLeftText.setTextSize(font_size);
            }
            // A rate of 0 means one text request with no timer. A negative rate matches neither
            // branch, so no text is requested.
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
                                params, new LeftTextResponseHandler(this));
            }
            if (refreshRate > 0) {
                // Any running timer is cancelled first, so only one timer feeds the activity at a
                // time, including one started by TimerPicLoadListener.
                if (owner.activity.timer != null) {
                    owner.activity.timer.cancel();
                    owner.activity.timer = null;
                }
                owner.activity.timer = new Timer();
                // The first run is immediate, then it repeats every refreshRate seconds. For
                // example, a refreshRate of 30 gives a period of 30000 ms.
                owner.activity.timer.schedule(new LeftTimerTask(this), 0L, refreshRate * 1000);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

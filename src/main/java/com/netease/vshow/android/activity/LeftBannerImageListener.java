/*
 * Runs once the left banner image has loaded. It shows the image as the banner background, styles
 * the banner text from the ad's fontStyle, and fetches the banner text. The refreshRate in the
 * result chooses between a single text request and a repeating timer, which is kept in the
 * activity's refreshTimer2.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;

class LeftBannerImageListener extends SimpleImageLoadingListener {
    final LeftBannerResponseHandler handler;
    /**
     * The ad's "result" object from the response, read here for refreshRate.
     */
    final JSONObject result;

    LeftBannerImageListener(LeftBannerResponseHandler handler, JSONObject result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 设置背景
        handler.activity.adLeftLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
        // These two steps run even if the JSON reads below fail, so the picture can show with no
        // text.
        handler.activity.adLeftLayout.setVisibility(View.VISIBLE);
        // 请求数据设置文字
        int refreshRate = 0;
        try {
            // A missing refreshRate throws and skips both the styling and the text requests.
            refreshRate = result.getInt("refreshRate");

            // A missing fontStyle only skips the styling; the text requests still follow.
            JSONObject adResult = handler.activity.adJson.getJSONObject("result");
            JSONObject fontStyle = adResult.has("fontStyle") ? adResult.getJSONObject("fontStyle") : null;
            // Styling is applied only when all four keys are present; a partial fontStyle is
            // ignored as a whole.
            if (fontStyle != null && fontStyle.has("font_size") && fontStyle.has("y") && fontStyle.has("x") && fontStyle.has("font_color")) {
                int fontSize = fontStyle.getInt("font_size");
                int x = fontStyle.getInt("x");
                int y = fontStyle.getInt("y");
                String fontColor = fontStyle.getString("font_color");
                handler.activity.adLeftText.setTextColor(Color.parseColor(fontColor));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                // x and y are in dp and are converted to pixels for the text's left and top
                // margins.
                lp.setMargins(DensityUtils.dpToPx(handler.activity, x), DensityUtils.dpToPx(handler.activity, y), 0, 0);
                handler.activity.adLeftText.setLayoutParams(lp);
                // The int size goes to TextView.setTextSize, which reads it as scaled pixels.
                handler.activity.adLeftText.setTextSize(fontSize);
            }

            // A rate of 0 means one text request with no refresh; a negative rate matches neither
            // branch, so no text is fetched.
            if (refreshRate == 0) {
                String anchorId = handler.activity.anchor.getUserId();
                String userId = LoginInfo.getUserId();
                RequestParams params = new RequestParams();
                params.put("anchorUserId", anchorId);
                params.put("userId", userId);
                params.put("roomId", handler.activity.roomId);
                HttpHelper.getObject("http://www.show-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params,
                        new LeftTimerResponseHandler(this));
            }

            if (refreshRate > 0) {
                // Any earlier timer is cancelled first so that two timers never update the same
                // text.
                if (handler.activity.refreshTimer2 != null) {
                    handler.activity.refreshTimer2.cancel();
                    handler.activity.refreshTimer2 = null;
                }

                handler.activity.refreshTimer2 = new Timer();
                // The first run starts at once and then repeats every refreshRate seconds; a rate
                // of 5 gives a period of 5000 ms.
                handler.activity.refreshTimer2.schedule(new LeftTimerTask(this), 0, refreshRate * 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

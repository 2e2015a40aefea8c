package com.netease.vshow.android.mobilelive.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.b.a.a.D;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;
import com.netease.vshow.android.utils.DensityUtils2;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Timer;

import org.a.b_2;
import org.a.c;

/**
 * Shows the loaded ad image and styles the ad text. It then fetches the text once, or on a
 * repeating timer.
 */
class PicLoadListener extends SimpleImageLoadingListener {
    final PicUrlResponseHandler owner;
    final c obj;

    PicLoadListener(PicUrlResponseHandler handler, c json) {
        owner = handler;
        obj = json;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        owner.activity.adLeftLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        owner.activity.adLeftLayout.setVisibility(0);
        try {
            int refreshRate = obj.d("refreshRate");
            c result = owner.activity.adConfigJson.f("result");
            c fontStyle = result.i("fontStyle") ? result.f("fontStyle") : null;
            // Styling applies only when fontStyle exists and i holds for all four keys; otherwise
            // the text keeps its current style.
            if (fontStyle != null && (fontStyle.i("font_size")) && (fontStyle.i("y"))
                    && (fontStyle.i("x"))
                    && (fontStyle.i("font_color"))) {
                int font_size = fontStyle.d("font_size");
                int x = fontStyle.d("x");
                int y = fontStyle.d("y");
                String color = fontStyle.h("font_color");
                owner.activity.adLeftText.setTextColor(Color.parseColor(color));
                android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                        -2, -2);
                // x and y are dp offsets converted to px for the left and top margins, e.g. x=10
                // gives 10 dp.
                lp.setMargins(DensityUtils2.dpToPx(owner.activity, x),
                        DensityUtils2.dpToPx(owner.activity, y), 0, 0);
                owner.activity.adLeftText.setLayoutParams(lp);
                // TextView.setTextSize(float) takes the size in sp.
                owner.activity.adLeftText.setTextSize(font_size);
            }
            // Zero means a single fetch. A negative value fetches nothing.
            if (refreshRate == 0) {
                String anchorUserId = owner.activity.anchorInfo.getUserId();
                String userId = LoginInfo.getUserId();
                D params = new D();
                params.a("anchorUserId", anchorUserId);
                params.a("userId", userId);
                params.a("roomId", owner.activity.roomId);
                HttpHelper
                        .getObject(
                                "http://www.livehost.example/spe-data/api/activityAppLiveConf/leftTimer.htm",
                                params, new LeftTextResponseHandler(this));
            }
            if (refreshRate > 0) {
                // Cancels the previous timer so that only one refresh schedule runs.
                if (owner.activity.timer != null) {
                    owner.activity.timer.cancel();
                    owner.activity.timer = null;
                }
                owner.activity.timer = new Timer();
                // Runs at once, then every refreshRate seconds, e.g. 5 gives 5000 ms. Timer
                // rejects a non-positive period, hence the > 0 check.
                owner.activity.timer.schedule(new LeftTimerTask(this), 0L, refreshRate * 1000);
            }
        }
        catch (b_2 e) {
            e.printStackTrace();
        }
    }
}

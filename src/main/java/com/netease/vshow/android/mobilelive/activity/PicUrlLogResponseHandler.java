package com.netease.vshow.android.mobilelive.activity;

import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

/**
 * Same flow as PicUrlResponseHandler, but it logs the final URL and hands off to
 * TimerPicLoadListener.
 */
class PicUrlLogResponseHandler implements ObjectResultListener {
    final MLLiveActivity activity;
    
    PicUrlLogResponseHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, c json) {
        try {
            if (json.d("respCode") == 200) {
                // Must come before the image load, because TimerPicLoadListener passes "result"
                // and "fontStyle" to f on adConfigJson.
                activity.adConfigJson = json;
                c result = json.f("result");
                String imageUrl = result.h("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = (new StringBuilder("http://")).append(imageUrl).toString();
                }
                Logger.debug("imageUrl", (new StringBuilder("left url=")).append(imageUrl).toString());
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader.getInstance().loadImage(imageUrl, new TimerPicLoadListener(this, result));
            }
        }
        catch (b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}

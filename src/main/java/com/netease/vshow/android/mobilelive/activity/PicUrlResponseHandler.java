package com.netease.vshow.android.mobilelive.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.netease.vshow.android.http.ObjectResultListener;

import org.a.b_2;
import org.a.c;
import org.apache.http.Header;

class PicUrlResponseHandler implements ObjectResultListener {
    final MLLiveActivity activity;


    PicUrlResponseHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, c json) {
        try {
            if (json.d("respCode") == 200) {
                // Must be stored before the load, because PicLoadListener passes "result" and
                // "fontStyle" to f on adConfigJson.
                activity.adConfigJson = json;
                c result = json.f("result");
                String imageUrl = result.h("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = (new StringBuilder("http://")).append(imageUrl).toString();
                }
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader.getInstance().loadImage(imageUrl, new PicLoadListener(this, result));
            }
        }
        catch (b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the ad views are left untouched.
     */
    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}

/*
 * Handles the ad config response. On respCode 200 it stores the whole response in the activity,
 * builds the picture URL and starts loading it, and PicLoadListener takes over when loading
 * completes. Non-200 codes, parse errors and failures leave the activity as it was.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.netease.vshow.android.http.ObjectResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class PicUrlResponseHandler implements ObjectResultListener {
    final MLLiveActivity activity;


    PicUrlResponseHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            if (json.getInt("respCode") == 200) {
                // Must come before the load, because PicLoadListener reads "result" and
                // "fontStyle" from adConfigJson.
                activity.adConfigJson = json;
                JSONObject result = json.getJSONObject("result");
                String imageUrl = result.getString("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = (new StringBuilder("http://")).append(imageUrl).toString();
                }
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader.getInstance().loadImage(imageUrl, new PicLoadListener(this, result));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String errorResponseStr) {

    }
}

/*
 * Handles the ad config response by storing it in the activity and loading its picture with
 * TimerPicLoadListener. It matches PicUrlResponseHandler apart from also logging the resolved
 * image URL.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class PicUrlLogResponseHandler implements ObjectResultListener {
    final MLLiveActivity activity;
    
    PicUrlLogResponseHandler(MLLiveActivity liveActivity) {
        activity = liveActivity;
    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, JSONObject json) {
        try {
            // Anything other than a respCode of 200 is ignored, and adConfigJson keeps its
            // previous value.
            if (json.getInt("respCode") == 200) {
                // Stored before the image loads, because TimerPicLoadListener reads fontStyle from
                // it when loading completes.
                activity.adConfigJson = json;
                JSONObject result = json.getJSONObject("result");
                String imageUrl = result.getString("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = (new StringBuilder("http://")).append(imageUrl).toString();
                }
                Logger.debug("imageUrl", (new StringBuilder("left url=")).append(imageUrl).toString());
                if (!TextUtils.isEmpty(imageUrl))
                    ImageLoader.getInstance().loadImage(imageUrl, new TimerPicLoadListener(this, result));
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

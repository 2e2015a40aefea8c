/*
 * Follows the same respCode 200 path as the load handler, but hands the image to
 * LeftBannerImageListener together with the "result" object. That listener then sets the
 * background and drives the banner text.
 */
package com.netease.vshow.android.activity;

import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LeftBannerResponseHandler implements ObjectResultListener {
    final LiveActivity activity;

    LeftBannerResponseHandler(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s2) {

    }

    @Override
    public void onSuccess(String s, int i, Header[] headers, org.json.JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("respCode") == 200) {
                // This must be set before loadImage, because LeftBannerImageListener reads the
                // "result" object of adJson for fontStyle.
                activity.adJson = jsonObject;
                JSONObject result = jsonObject.getJSONObject("result");
                String imageUrl = result.getString("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = "http://" + imageUrl;
                }

                if (!TextUtils.isEmpty(imageUrl))  {
                    ImageLoader.getInstance().loadImage(imageUrl, new LeftBannerImageListener(this, result));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

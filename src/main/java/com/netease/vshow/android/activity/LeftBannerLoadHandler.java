/*
 * Handles the left-banner config response. On respCode 200 it keeps the whole response in adJson
 * and loads the picUrl image with a BannerLoadListener built from this handler and the "result"
 * object. Failures are ignored.
 */
package com.netease.vshow.android.activity;

import android.text.TextUtils;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LeftBannerLoadHandler implements ObjectResultListener {
    final LiveActivity activity;

    LeftBannerLoadHandler(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int arg1, Header[] headers, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String url, int arg1, Header[] headers, JSONObject result) {
        try {
            int resCode = result.getInt("respCode");
            if (resCode == 200) {
                // adJson is stored before the image load starts, so anything that reads it after
                // the load sees this response.
                activity.adJson = result;
                JSONObject res = result.getJSONObject("result");
                String imageUrl = res.getString("picUrl");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = "http://" + imageUrl;
                }

                Logger.d("imageUrl", "left url=" + imageUrl);
                if (!TextUtils.isEmpty(imageUrl))  {
                    ImageLoader.getInstance().loadImage(imageUrl, new BannerLoadListener(this, res));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * On success, loads the left, right and middle banner image URLs from the response into the
 * activity's three ad image views, and shows the ad nav in place of the room skin. It records this
 * with skinLoaded true and guardLoaded false, which the keyboard handler reads later to choose
 * what to show again.
 */
package com.netease.vshow.android.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONObject;
import org.apache.http.Header;

class LiveBannerImageCallback implements ObjectResultListener {

    LiveBannerImageCallback(LiveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestUrl, int code, Header[] headers, JSONObject response) {
        Logger.info("dev_b", "url: " + requestUrl);
        Logger.info("dev_b", "statusCode: " + code);
        Logger.info("dev_b", "response: " + response.toString());
        try {

            // All three keys are read before any image is shown, so one missing key throws before
            // any view changes, and the flags keep their old values.
            String imageLeft = response.getString("left");
            String imageRight = response.getString("right");
            String imageMiddle = response.getString("middle");
            ImageLoader.getInstance().displayImage(imageMiddle, activity.adTopImage);
            ImageLoader.getInstance().displayImage(imageLeft, activity.adLeftImage);
            ImageLoader.getInstance().displayImage(imageRight, activity.adRightImage);
            activity.setAdNavVisible(true);
            activity.setRoomSkinVisible(false);
            activity.skinLoaded = true;
            activity.guardLoaded = false;
        } catch (Exception ex) {
            Logger.info("dev_b", "error: " + ex.toString());
        }
    }

    @Override
    public void onFailure(String requestUrl, int code, Header[] headers, Throwable throwable, String errResponse) {
        Logger.info("dev_b", "url: " + requestUrl);
        Logger.info("dev_b", "errorResponse: " + errResponse);
    }


    final LiveActivity activity;
}

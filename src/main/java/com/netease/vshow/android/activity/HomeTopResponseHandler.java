/*
 * Handles the home-top skin reply. When status is 1, it parses the home_top array into URLs, picks
 * the one for this device's screen level and hands it to the activity to load. Failures are
 * ignored.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.HomeTopParser;
import com.netease.vshow.android.utils.Logger;

import org.apache.http.Header;

class HomeTopResponseHandler implements ObjectResultListener {
    final MainActivity activity;
    HomeTopResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String content) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            Logger.i("zhangsan", "response: " + response);
            int status = response.getInt("status");
            if(status == 1) {
                org.json.JSONArray homeTopArray = response.getJSONArray("home_top");
                String[] homeTopUrls = HomeTopParser.parseList(homeTopArray);
                // The screen level is used as an array index. With three URLs, level 2 selects the
                // third, while level 3 or higher loads nothing.
                int index = DeviceUtils.getScreenLevel(activity);
                if(index < homeTopUrls.length) {
                    String homeTopUrl = homeTopUrls[index];
                    activity.loadHomeTopSkin(homeTopUrl);
                }
            }
        } catch (org.json.JSONException e) {
            // Malformed JSON is printed and the current skin stays as it is.
            e.printStackTrace();
        }
    }
}

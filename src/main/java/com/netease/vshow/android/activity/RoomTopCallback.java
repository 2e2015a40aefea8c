/*
 * Chooses the room top skin that fits the device's screen level from the server response and
 * passes it to RoomActivity.loadTopSkin.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.DeviceUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringArrayParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.Header;

class RoomTopCallback implements ObjectResultListener {

    final RoomActivity roomActivity;

    RoomTopCallback(RoomActivity activity) {
        roomActivity = activity;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
            JSONObject response) {
        try {
            Logger.debug("morgan", "response: " + response);
            int status = response.getInt("status");
            // Any status other than 1 leaves the current skin in place.
            if (status != 1) {
                return;
            }

            String roomTopStr = response.getJSONArray("room_top").toString();
            // The room_top array is serialised and reparsed into strings, one per screen level,
            // and the level is used as the index.
            String[] roomTops = StringArrayParser.parse(roomTopStr);
            int screenLevel = DeviceUtils.getScreenLevel(roomActivity);
            // With three entries, level 1 loads roomTops[1] and level 3 loads nothing.
            if (screenLevel < roomTops.length) {
                roomActivity.loadTopSkin(roomTops[screenLevel]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
            Throwable throwable, String errorResponse) {
    }

}

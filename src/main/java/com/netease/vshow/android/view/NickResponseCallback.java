/*
 * On success, reads the "hongbao_view_nick" array from the JSON response and stores its integer
 * value into the view's bigAmountThreshold. Failed requests change nothing.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

class NickResponseCallback implements ObjectResultListener {

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable error,
            String errorResponse) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[],
            org.json.JSONObject response) {
        try {
            org.json.JSONArray arry = response.getJSONArray("hongbao_view_nick");

            int count = arry.length();
            // Each element with a non-null "hongbao_view_nick" overwrites the threshold, so the
            // last such element wins.
            for (int i = 0; i < count; i++) {
                // A missing array, or a value getInt cannot read, throws into the catch below.
                // Values stored from earlier elements stay in place.
                if (!(arry.getJSONObject(i).isNull("hongbao_view_nick"))) {
                    view.bigAmountThreshold = arry.getJSONObject(i)
                            .getInt("hongbao_view_nick");
                    Logger.debug("LiveRedPacketView", "hongbao_view_nick: "
                            + arry.getJSONObject(i).getInt("hongbao_view_nick"));
                }
            }

        } catch (Exception e) {

        }
    }

    NickResponseCallback(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

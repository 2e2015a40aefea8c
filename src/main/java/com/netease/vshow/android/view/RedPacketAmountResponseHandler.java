/*
 * Callback that reads the amount-alert threshold for the red-packet broadcast view. It walks the
 * hongbao_view_amount_alert array and copies every non-null value under the same key into the
 * owner's minCurrency. Failures are ignored.
 */
package com.netease.vshow.android.view;

import org.apache.http.Header;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;

class RedPacketAmountResponseHandler implements ObjectResultListener {

    final LiveRedPacketBroadcastView owner;

    RedPacketAmountResponseHandler(LiveRedPacketBroadcastView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestUri, int statusCode, Header[] headers, Throwable error, String response) {
    }

    @Override
    public void onSuccess(String requestUri, int statusCode, Header[] headers, org.json.JSONObject response) {
        // A missing array or a value that is not an integer stops the loop silently; minCurrency
        // keeps whatever was assigned before that point.
        try {
            org.json.JSONArray tempAlerts = response.getJSONArray("hongbao_view_amount_alert");
            int count = tempAlerts.length();
            // If several entries carry a value, the last one wins. For example, entries null, 50
            // and 80 leave minCurrency at 80.
            for (int i = 0; i < count; i++) {
                if (!tempAlerts.getJSONObject(i).isNull("hongbao_view_amount_alert")) {
                    owner.minCurrency = tempAlerts.getJSONObject(i).getInt("hongbao_view_amount_alert");
                    Logger.debug("LiveRedPacketBroadcastView", "hongbao_view_amount_alert: " + tempAlerts.getJSONObject(i).getInt("hongbao_view_amount_alert"));
                }
            }
        } catch (Exception e) {
        }
    }
}

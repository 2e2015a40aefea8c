/*
 * Handles the server reply about whether chat group messages are received, and keeps the
 * activity's switch image in step with the receiveMsg flag. On a request failure it makes the
 * switch clickable again and redraws it from the unchanged flag. On a success with respCode 200 it
 * first stores the server's "receive" value into receiveMsg and then redraws.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.http.ObjectResultListener;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

import org.apache.http.Header;

class ChatIntroCallback implements ObjectResultListener {
    final ChatIntroActivity activity;

    ChatIntroCallback(ChatIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String errorResponse) {
        Logger.log("zhaoliang",url+ " onFailure" + statusCode);
        activity.switchImageView.setClickable(true);
        // The image is inverted relative to the flag: receiveMsg true shows the off drawable and
        // false shows on, and the success path uses the same mapping.
        if(activity.receiveMsg){
            activity.switchImageView.setImageResource(R.drawable.off);
        } else {
            activity.switchImageView.setImageResource(R.drawable.on);
        }

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, org.json.JSONObject response) {
        try {
            Logger.log("zhaoliang",
                    url+ " onSuccess " + statusCode + response.toString());
            int status = response.getInt("respCode");
            // The switch is re-enabled for any respCode; only respCode 200 updates the state.
            activity.switchImageView.setClickable(true);
            if (status == 200) {
                boolean result = response.getBoolean("receive");
                activity.receiveMsg = result;
                if (activity.receiveMsg) {
                    activity.switchImageView.setImageResource(R.drawable.off);
                } else {
                    activity.switchImageView.setImageResource(R.drawable.on);
                }
                activity.switchImageView.setClickable(true);
            }
        } catch (org.json.JSONException e) {
            // If respCode itself is missing, the exception is thrown before setClickable, so the
            // switch stays unclickable.
            e.printStackTrace();
        }
    }
}

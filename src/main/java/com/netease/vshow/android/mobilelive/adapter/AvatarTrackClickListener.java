/*
 * Click listener for a chat sender's avatar. It opens that user's profile from the adapter's room
 * activity and then records a tracking event. The user id comes from the message JSON given at
 * construction.
 */
package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarTrackClickListener implements View.OnClickListener {
    final JSONObject obj;
    final LiveChatAdapter owner;

    AvatarTrackClickListener(LiveChatAdapter adapter, JSONObject json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            // obj must carry "userId". Without it, getString throws and neither the profile nor
            // the event happens.
            SpanUtils.openUserInfo(owner.roomActivity, obj.getString("userId"));
            // Sent only after opening the profile succeeds; a thrown JSONException skips it and is reported
            // instead.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar",
                    "\u76f4\u64ad\u95f4\u516c\u804a", "\u76f4\u64ad\u95f4\u516c\u804a\u70b9\u51fb\u4ed6\u4eba\u5934\u50cf");
        } catch (JSONException e) {
            e.printStackTrace();
            // Besides the printed stack trace, the exception itself is reported to the tracker.
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

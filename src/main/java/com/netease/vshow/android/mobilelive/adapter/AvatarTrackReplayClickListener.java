/*
 * Click listener that opens the avatar owner's profile, using the message JSON's "userId", and
 * then sends a tracking event with fixed category and label strings.
 */
package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarTrackReplayClickListener implements View.OnClickListener {
    final LiveChatAdapter owner;
    final JSONObject obj;

    AvatarTrackReplayClickListener(LiveChatAdapter adapter, JSONObject json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            // Needs "userId" in obj. Without it, getString throws and both steps are skipped.
            SpanUtils.openUserInfo(owner.roomActivity, obj.getString("userId"));
            // Skipped whenever a JSONException is thrown before it.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar",
                    "直播间公聊", "直播间公聊点击他人头像");
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception is reported with its call stack and never rethrown.
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

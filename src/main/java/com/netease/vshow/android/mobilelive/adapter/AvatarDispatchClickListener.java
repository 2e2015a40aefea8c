package com.netease.vshow.android.mobilelive.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the chat sender's profile without tracking; a JSONException is printed and reported with its call
 * stack, never rethrown.
 */
class AvatarDispatchClickListener implements View.OnClickListener {
    final LiveChatAdapter owner;
    final JSONObject obj;

    AvatarDispatchClickListener(LiveChatAdapter adapter, JSONObject json) {
        owner = adapter;
        obj = json;
    }

    @Override
    public void onClick(View view) {
        try {
            SpanUtils.openUserInfo(owner.roomActivity, obj.getString("userId"));
        }
        catch (JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

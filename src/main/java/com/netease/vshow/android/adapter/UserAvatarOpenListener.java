/*
 * Click handler that reads userId from the stored chat message JSON and passes it, with the
 * adapter's room activity, to SpanUtils.openUserInfo, which opens that user's profile. The adapter
 * is used only for that activity, and a successful click records no analytics event.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class UserAvatarOpenListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.json.JSONObject json;

    UserAvatarOpenListener(LiveChatAdapter adapter, org.json.JSONObject json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            // On JSONException the click opens nothing. The stack trace is printed and sent to
            // analytics.
            SpanUtils.openUserInfo(fragment.roomActivity, json.getString("userId"));
        } catch (org.json.JSONException e1) {
            e1.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e1);
        }
    }
}

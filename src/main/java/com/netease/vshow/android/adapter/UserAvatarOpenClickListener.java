/*
 * On an avatar click, opens the profile of the user whose userId is in the stored chat JSON,
 * through SpanUtils and the adapter's room activity. No analytics event is recorded on success. A
 * JSONException is printed and reported.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class UserAvatarOpenClickListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.json.JSONObject json;

    UserAvatarOpenClickListener(LiveChatAdapter adapter, org.json.JSONObject json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            SpanUtils.openUserInfo(fragment.roomActivity, json.getString("userId"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

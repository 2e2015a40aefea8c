package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class UserAvatarClickListener implements View.OnClickListener {
    final LiveChatAdapter fragment;
    final org.json.JSONObject json;

    UserAvatarClickListener(LiveChatAdapter adapter, org.json.JSONObject json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        // If the lookup throws JSONException, no profile opens. The error is only printed and reported
        // to analytics.
        try {
            SpanUtils.openUserInfo(fragment.roomActivity, json.getString("userId"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }
    }
}

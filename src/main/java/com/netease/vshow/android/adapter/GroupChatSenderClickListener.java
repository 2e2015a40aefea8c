/*
 * Click handler for a sender's avatar in the live room's public chat. It reads the sender's userId
 * from the message JSON and opens that profile through the adapter's roomActivity.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

 class GroupChatSenderClickListener implements View.OnClickListener {
    /**
     * Holds the adapter passed in. Its roomActivity is the context for opening the profile.
     */
    final LiveChatAdapter fragment;
    final org.json.JSONObject json;

    GroupChatSenderClickListener(LiveChatAdapter adapter, org.json.JSONObject json) {
        this.fragment = adapter;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        try {
            SpanUtils.openUserInfo(fragment.roomActivity, json.getString("userId"));
            // Tracked only after openUserInfo returns. A JSONException from the lookup skips both the
            // profile and this event.
            DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");
        } catch (org.json.JSONException e) {
            // A missing or non-string userId ends here: no profile opens, and the exception is
            // reported with its call stack.
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
        }

    }
}

/*
 * Click handler in the live chat. Only when the adapter's room activity is a LiveActivity does it
 * record an analytics event and call that activity's onPunchClick. Otherwise the click does
 * nothing.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.LiveActivity;

 class LiveChatPunchCardListener implements View.OnClickListener {
    final LiveChatAdapter fragment;

    LiveChatPunchCardListener(LiveChatAdapter adapter) {
        this.fragment = adapter;
    }

    @Override
    public void onClick(View v) {
        if(this.fragment.roomActivity != null && this.fragment.roomActivity instanceof LiveActivity) {
            DATracker.getInstance().trackEvent("live_phone_chat_to_punchCard", "直播间", "公屏聊天区打卡链接点击");
            ((LiveActivity)this.fragment.roomActivity).onPunchClick();
        }

    }
}

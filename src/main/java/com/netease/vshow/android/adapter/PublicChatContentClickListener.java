/*
 * Click handler that only records the live_publicchat_otherContentClick analytics event; it opens
 * nothing and ignores the clicked view.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;

class PublicChatContentClickListener implements View.OnClickListener {
	
	final LiveChatAdapter helper;
	
	PublicChatContentClickListener(LiveChatAdapter helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent("live_publicchat_otherContentClick", "直播间公聊",
				"直播间公聊点击他人发言");

	}

}

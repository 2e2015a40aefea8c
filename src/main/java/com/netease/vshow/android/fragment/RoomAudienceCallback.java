/*
 * AnchorProvider given to the audience adapter. onAction posts message code 7 to the fragment's
 * handler, and getAnchor reads the anchor from the fragment's host activity.
 */
package com.netease.vshow.android.fragment;

import android.os.Message;

import com.netease.vshow.android.adapter.AnchorProvider;
import com.netease.vshow.android.entity.LiveAnchor;

class RoomAudienceCallback implements AnchorProvider {
	final AudienceFragment fragment; 
	
	RoomAudienceCallback(AudienceFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAction() 
	{
		// Nothing is sent until setHandler has been called on the fragment.
		if (fragment.handler == null) {
			return;
		}
		Message msg = fragment.handler.obtainMessage();
		msg.what = 7;
		msg.sendToTarget();
	}

	@Override
	public LiveAnchor getAnchor() 
	{
		// Returns null before onAttach has set roomActivity.
		if (fragment.roomActivity != null) 
		{
			return fragment.roomActivity.getAnchor();
		}
		return null;
	}
}

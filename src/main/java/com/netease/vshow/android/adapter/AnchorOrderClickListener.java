package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.view.SongPopupWindow;

/**
 * The anchor row's order-song button: opens the room's song popup below the button. The row's
 * context is the room activity the adapter was built with, as SongPopupWindow requires.
 */
class AnchorOrderClickListener implements View.OnClickListener {
	final AudienceListAdapter adapter;

	AnchorOrderClickListener(AudienceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SongPopupWindow popup = new SongPopupWindow(v.getContext());
		// Registers for the song replies, then requests both lists.
		popup.attachAndRefresh();
		popup.toggle(v);
	}
}

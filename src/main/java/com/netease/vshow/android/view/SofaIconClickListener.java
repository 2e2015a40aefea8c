package com.netease.vshow.android.view;

import android.view.View;

/**
 * A tap on the sofa counter icon goes to the owner's sofa listener.
 */
class SofaIconClickListener implements View.OnClickListener {
	final BoardSofaView view;

	SofaIconClickListener(BoardSofaView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.sofaListener != null) {
			view.sofaListener.onSelect();
		}
	}
}

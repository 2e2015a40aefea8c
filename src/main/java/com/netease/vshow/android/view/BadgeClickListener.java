package com.netease.vshow.android.view;

import android.view.View;

/**
 * A tap on the guard badge goes to the owner's guard listener.
 */
class BadgeClickListener implements View.OnClickListener {
	final BoardGuardView view;

	BadgeClickListener(BoardGuardView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.guardListener != null) {
			view.guardListener.onClose();
		}
	}
}

package com.netease.vshow.android.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send or done key sends the message; other actions keep their default handling.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
	final PrivateSpeakPopup owner;

	EditorActionListener(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
			owner.sendMessage();
			return true;
		}
		return false;
	}
}

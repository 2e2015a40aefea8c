/*
 * Passes the typed song name to the popup's request flow when the keyboard's Done action fires.
 */
package com.netease.vshow.android.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SongEditorActionListener implements TextView.OnEditorActionListener {
	
	
	final SongPopupWindow popup;

	SongEditorActionListener(SongPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		if (arg1 == EditorInfo.IME_ACTION_DONE) {
			String songName = popup.inputEdit.getText().toString();
			popup.requestSong(songName);
			// Returning true consumes the Done action; any other action goes on to the default
			// handling.
			return true;
		}
		return false;
	}

}

/*
 * Keeps the popup's input button in step with the text field: while there is text it requests a
 * song, and an empty field after a failed balance check turns it into a recharge button.
 */
package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.vshow.android.yese.R;

class SongInputWatcher implements TextWatcher {

	final SongPopupWindow popup;

	SongInputWatcher(SongPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			popup.recharging = false;
			popup.inputButton
					.setBackgroundResource(R.drawable.live_song_input_icon);
		} else if (!popup.canRequest) {
			popup.recharging = true;
			popup.inputButton
					.setBackgroundResource(R.drawable.live_recharge_icon);
		} else {
			popup.recharging = false;
			popup.inputButton
					.setBackgroundResource(R.drawable.live_song_input_icon);
		}

	}

}

package com.netease.vshow.android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The hint's delete mark shows only while the input is empty, so it follows every edit.
 */
class MessageTextWatcher implements TextWatcher {
	final PrivateSpeakPopup owner;

	MessageTextWatcher(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.updateDeleteButton();
	}
}

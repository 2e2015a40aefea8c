/*
 * Stores the input field's focus in the popup's inputFocused. Gaining focus hides the emoji window
 * and shows the emoji button; losing focus hides only the button and leaves the window as it was.
 */
package com.netease.vshow.android.view;

import android.view.View;

class ChatFocusListener implements View.OnFocusChangeListener {
	final PrivateSpeakPopup owner;

	ChatFocusListener(PrivateSpeakPopup popup) {
		owner = popup;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		owner.inputFocused = hasFocus;
		if (owner.inputFocused)
			owner.emojiWindow.setVisibility(View.GONE);
		if (owner.inputFocused) {
			owner.emojiButton.setVisibility(View.VISIBLE);
		} else {
			owner.emojiButton.setVisibility(View.GONE);
		}
	}
}

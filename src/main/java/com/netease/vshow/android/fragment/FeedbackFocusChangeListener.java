/*
 * Stores in the owner whether the message field has focus, and hides the emoji panel whenever the
 * field gains focus.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class FeedbackFocusChangeListener implements View.OnFocusChangeListener {
	final FeedbackChatFragment owner;

	FeedbackFocusChangeListener(FeedbackChatFragment feedbackchatfragment) {
		owner = feedbackchatfragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		owner.inputFocused = hasFocus;
		if (hasFocus)
			owner.emojiWindow.setVisibility(View.GONE);
	}
}

/*
 * Sends the owner's message when the editor action comes with IME_NULL, which TextView reports for
 * the Enter key. Returning false keeps the default handling.
 */
package com.netease.vshow.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
	final FeedbackChatFragment owner;

	FeedbackEditorActionListener(FeedbackChatFragment feedbackchatfragment) {
		owner = feedbackchatfragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL) {
			owner.messageEdit.getText().toString();
			owner.sendMessage();
		}
		return false;
	}
}

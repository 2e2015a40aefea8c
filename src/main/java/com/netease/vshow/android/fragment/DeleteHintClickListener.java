package com.netease.vshow.android.fragment;

import android.view.View;

/**
 * The clear button inside the feedback box: empties the text.
 */
class DeleteHintClickListener implements View.OnClickListener {
	final FeedbackChatFragment owner;

	DeleteHintClickListener(FeedbackChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.messageEdit.setText("");
	}
}

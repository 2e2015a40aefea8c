/*
 * Text watcher for the feedback box. After each change it shows the clear image when the text is
 * non-empty and hides it with GONE when empty, so it takes no layout space.
 */
package com.netease.vshow.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.netease.vshow.android.yese.R;

/**
 * Shows the clear button of the feedback box only while the box holds text.
 */
class FeedbackTextWatcher implements TextWatcher {
	final FeedbackChatFragment owner;

	FeedbackTextWatcher(FeedbackChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// getView is null before the fragment's view exists or after it is destroyed; the change
		// is skipped then.
		View root = owner.getView();
		if (root != null) {
			root.findViewById(R.id.edittext_hint_del_image).setVisibility(
					TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
		}
	}
}

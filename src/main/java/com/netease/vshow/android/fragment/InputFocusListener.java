/*
 * Mirrors a view's focus into the owner's luckyMoneyEnabled flag; gaining focus also hides the
 * owner's emojiWindow, while losing focus leaves it untouched.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.View.OnFocusChangeListener;

//聊天输入框选中焦点
class InputFocusListener implements OnFocusChangeListener {
	final ChatInputFragment owner;

	InputFocusListener(ChatInputFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		owner.luckyMoneyEnabled = hasFocus;
		if (hasFocus) {
			owner.emojiWindow.setVisibility(View.GONE);
		}
	}
}

/*
 * Hides the soft keyboard of the gift popup's count field when its Done action fires and marks the
 * event handled; any other action returns false, so default handling continues.
 */
package com.netease.vshow.android.mobilelive.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.netease.vshow.android.utils.DeviceUtils;

class GiftEditorActionListener implements TextView.OnEditorActionListener{
	final GiftPopupWindow giftPopup;
	GiftEditorActionListener(GiftPopupWindow gp){
		this.giftPopup = gp;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			DeviceUtils.hideSoftInput(giftPopup.activity, view);
			handled = true;
		}
		return handled;
	}
}

/*
 * Waits for a gift image to load, then passes the sender, gift, gift count, combo count and bitmap
 * to the live activity's combo animation fragment. Only a completed load does anything. Cancelled,
 * failed and started events are ignored, so a failed image shows no combo.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LiveComboGiftImageListener implements ImageLoadingListener {
	private final LiveActivity activity;
	private final User user;
	private final Gift gift;
	private final int giftNum;
	private final int comboNum;
	
	LiveComboGiftImageListener(LiveActivity activity, User user, Gift gift,
			int giftNum, int comboNum) {
		this.activity = activity;
		this.user = user;
		this.gift = gift;
		this.giftNum = giftNum;
		this.comboNum = comboNum;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The combo is added only when user and gift are set and both counts are non-zero; for
		// example, giftNum 5 with comboNum 0 shows nothing.
		if (user != null && gift != null && giftNum != 0) {
			if (comboNum != 0) {
				activity.comboAnimationFragment3.addCombo(user, gift, giftNum,
						comboNum, loadedImage);
			}
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}

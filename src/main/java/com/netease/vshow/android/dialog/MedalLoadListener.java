/*
 * Handles image-loader callbacks for one medal icon that was not on disk. When the bitmap arrives
 * it is wrapped in a medal span and appended to the owning RankUserInfoFragment's medalView.
 * Cancel, failure and start callbacks do nothing.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;

import com.netease.vshow.android.utils.SpanUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MedalLoadListener implements ImageLoadingListener{
	
	final RankUserInfoFragment owner;
	
	MedalLoadListener(RankUserInfoFragment rankUserInfoFragment) {
		owner = rankUserInfoFragment;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Uses the owner's package-visible activity and medalView, which the owner sets before
		// starting any load.
		SpannableString span = SpanUtils.createMedalSpan(owner.activity, bitmap);
		owner.medalView.append(span);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	
	
}

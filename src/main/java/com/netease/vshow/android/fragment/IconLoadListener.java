/*
 * Reveals the owner's root view once the icon has loaded. PropRenewalRemindFragment hides that
 * view when created, so a failed or cancelled load leaves it hidden. The other callbacks do
 * nothing.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class IconLoadListener implements ImageLoadingListener {
	final PropRenewalRemindFragment owner;

	IconLoadListener(PropRenewalRemindFragment proprenewalremindfragment) {
		owner = proprenewalremindfragment;
	}

	public void onLoadingCancelled(String imageUri, View view) {

	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.rootView.setVisibility(View.VISIBLE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	public void onLoadingStarted(String imageUri, View view) {

	}
}

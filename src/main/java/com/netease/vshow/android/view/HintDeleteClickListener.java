package com.netease.vshow.android.view;

/**
 * The delete mark in the input hint clears the private-chat target, as ClearSpeakTargetListener
 * does.
 */
class HintDeleteClickListener extends ClearSpeakTargetListener {

	HintDeleteClickListener(PrivateSpeakPopup popup) {
		super(popup);
	}
}

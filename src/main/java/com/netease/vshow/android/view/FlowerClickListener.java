package com.netease.vshow.android.view;

/**
 * Clicks and timer events of LiveGiftFreeFlowerView.
 */
public interface FlowerClickListener {

	void onFlowerClick();

	void onRewardFlowerClick();

	/** The two-minute progress ran out, which earns a flower; called on the timer thread. */
	default void onFlowerTimeout() {
		onRewardFlowerClick();
	}
}

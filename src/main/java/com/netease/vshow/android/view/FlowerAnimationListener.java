/*
 * Each instance belongs to one flower and its slot index, and only the end callback does anything.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Hides a flown flower and frees its slot in the pool.
 */
class FlowerAnimationListener implements Animation.AnimationListener {
	final LiveGiftFreeFlowerView view;
	final int index;
	final ImageView flower;

	FlowerAnimationListener(LiveGiftFreeFlowerView view, int index, ImageView flower) {
		this.view = view;
		this.index = index;
		this.flower = flower;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		flower.setVisibility(View.GONE);
		// Cleared after hiding, so a slot that reads as free never has its flower still showing;
		// index must lie within occupied.
		view.occupied[index] = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

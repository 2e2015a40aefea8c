/*
 * Timer task that moves the animator on by one frame at each scheduled tick, off the main thread.
 */
package com.netease.vshow.android.view;

import java.util.TimerTask;

class FrameAnimatorTask extends TimerTask {

	final FrameAnimator animator;

	FrameAnimatorTask(FrameAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void run() {
		animator.nextFrame();
	}

}

/*
 * Runs on the Looper of the thread that built the animator and turns its two message codes into
 * view updates: a frame message draws the current frame, and a clear message stops playback and
 * shows the waiting image.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.yese.R;

class FrameAnimatorHandler extends Handler {

	final FrameAnimator animator;

	FrameAnimatorHandler(FrameAnimator animator) {
		this.animator = animator;
	}

	public void handleMessage(Message msg) {
		if (msg.what == animator.msgFrame) {
			animator.target.setBackgroundResource(animator.frames[animator.frameIndex]);
		} else if (msg.what == animator.msgClear) {
			animator.clear();
			animator.target.setBackgroundResource(R.drawable.live_video_waiting_micro);
		}
	}
}

/*
 * Shows a looping frame animation as an ImageView background: a Timer task advances frameIndex on
 * its own thread, and the handler applies each frame on the Looper of the thread that built the
 * animator.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.widget.ImageView;

import java.util.Timer;

public class FrameAnimator {

	private int frameDuration;
	private Timer timer;

	ImageView target;
	int[] frames;
	int frameIndex = 0;
	private int lastFrame;

	int msgFrame = 291;
	int msgClear = 292;
	Handler handler = new FrameAnimatorHandler(this);

	final void nextFrame() {
		if (frameIndex >= lastFrame) {
			frameIndex = 0;
		} else {
			frameIndex++;
		}
		handler.sendEmptyMessage(msgFrame);
	}

	private void stopTimer() {
		frameIndex = 0;
		if (timer != null)
			timer.cancel();
	}

	public void clear() {
		stopTimer();
		target.setBackgroundDrawable(null);
	}

	public void showIdle(ImageView target) {
		this.target = target;
		handler.sendEmptyMessage(msgClear);
	}

	public void play(ImageView target, int[] frames, int frameDuration) {
		stopTimer();
		this.target = target;
		this.frames = frames;
		this.frameDuration = frameDuration;
		lastFrame = frames.length - 1;
		// Starting at the last index makes the first tick, due at once, wrap to frame 0; with
		// three frames the shown order runs 0, 1, 2, 0 and so on.
		frameIndex = lastFrame;

		// A cancelled Timer cannot be scheduled again, so every play needs a fresh one.
		timer = new Timer();
		timer.schedule(new FrameAnimatorTask(this), 0, this.frameDuration);
	}

}

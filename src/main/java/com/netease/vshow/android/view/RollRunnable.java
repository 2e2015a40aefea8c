package com.netease.vshow.android.view;

import android.graphics.Canvas;

/**
 * Loads the image, then moves it up one pixel every 30 ms while the view runs, starting over at
 * the top once its lower edge reaches the bottom of the view.
 */
class RollRunnable implements Runnable {
	final GuideRollingView view;

	RollRunnable(GuideRollingView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.loadBitmap();
		while (view.running && view.bitmap != null) {
			Canvas canvas = view.holder.lockCanvas();
			if (canvas != null) {
				try {
					canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(view.bitmap, view.offsetX, -view.rollPosition, null);
				} finally {
					view.holder.unlockCanvasAndPost(canvas);
				}
				view.rollPosition++;
				if (view.rollPosition > view.bitmap.getHeight() - view.getHeight()) {
					view.rollPosition = 0;
				}
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				break;
			}
		}
		view.finished = true;
	}
}

package com.netease.vshow.android.view;

/**
 * Draws the star frames on its own thread, one every 100 ms, until the view stops running.
 */
class DiamondsDrawTask implements Runnable {
	final DiamondsSurfaceView view;

	DiamondsDrawTask(DiamondsSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		while (view.running) {
			view.drawFrame();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

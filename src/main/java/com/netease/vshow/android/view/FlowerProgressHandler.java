package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves progress (what=0) and count (what=1) updates onto the main thread and shows them on the
 * progress view.
 */
class FlowerProgressHandler extends Handler implements FlowerProgressListener {
	final LiveGiftFreeFlowerView view;

	FlowerProgressHandler(LiveGiftFreeFlowerView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void onProgress(int progress) {
		obtainMessage(0, progress, 0).sendToTarget();
	}

	@Override
	public void onCountChanged(int count) {
		obtainMessage(1, count, 0).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			view.progressView.setProgress(msg.arg1);
		} else if (msg.what == 1) {
			view.progressView.setCount(msg.arg1);
		}
	}
}

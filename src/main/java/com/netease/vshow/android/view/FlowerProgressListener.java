package com.netease.vshow.android.view;

/**
 * Progress and count changes of LiveGiftFreeFlowerView. onProgress may come from the timer thread.
 */
interface FlowerProgressListener {

	void onProgress(int progress);

	void onCountChanged(int count);
}

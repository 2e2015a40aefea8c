package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the banner to the next page on message 0, wrapping from the last page to the first.
 */
class BannerHandler extends Handler {
	final BannerView view;

	BannerHandler(BannerView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && view.banners != null && view.banners.size() > 1) {
			view.pager.setCurrentItem((view.pager.getCurrentItem() + 1) % view.banners.size());
		}
	}
}

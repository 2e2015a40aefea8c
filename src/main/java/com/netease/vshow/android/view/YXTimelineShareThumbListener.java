/*
 * Fills the thumbnail of a Yixin message and then sends its request through yixinApi, once for
 * each image-load outcome. The code matches YXShareThumbListener: cancelled and failed loads both
 * use the default share drawable, and a finished load uses its own bitmap.
 */
package com.netease.vshow.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YXTimelineShareThumbListener implements ImageLoadingListener{
	 

	final SharePopup sender;
	final YXMessage message;
	final SendMessageToYX.Req request;

	YXTimelineShareThumbListener(SharePopup sender, YXMessage message,
			SendMessageToYX.Req req) {
		this.sender = sender;
		this.message = message;
		this.request = req;
	}
 
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		Bitmap bmp = BitmapFactory.decodeResource(sender.activity
				.getResources(), R.drawable.share_default);
		// The byte count is row bytes times height; at 64 KiB or less the bitmap goes in unscaled,
		// otherwise a 181x181 copy does, so a 200x200 ARGB_8888 image at 800 x 200 = 160000 bytes
		// is scaled.
		int bmpSize = bmp.getRowBytes() * bmp.getHeight();
		if (bmpSize <= 64 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(bmp, 181, 181, true), true);
		}

		sender.yixinApi.sendRequest(request);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// The loaded bitmap arg2 passes the same check before sendRequest, so the request always
		// carries a thumbnail.
		int bmpSize = arg2.getRowBytes() * arg2.getHeight();
		if (bmpSize <= 64 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(arg2, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(arg2, 181, 181, true), true);
		}

		sender.yixinApi.sendRequest(request);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		Bitmap bmp = BitmapFactory.decodeResource(sender.activity
				.getResources(), R.drawable.share_default);
		int bmpSize = bmp.getRowBytes() * bmp.getHeight();
		if (bmpSize <= 64 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(bmp, 181, 181, true), true);
		}

		sender.yixinApi.sendRequest(request);
	}

	/**
	 * Load start sends nothing.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}
}

/*
 * Attaches a thumbnail to a Yixin share message and sends the request through the popup's yixinApi
 * once the image load ends. A loaded image is used directly, while a cancelled or failed load uses
 * the bundled default share image.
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

class YXShareThumbListener implements ImageLoadingListener {
 

	final SharePopup sender;
	final YXMessage message;
	final SendMessageToYX.Req request;

	YXShareThumbListener(SharePopup sender, YXMessage message,
			SendMessageToYX.Req req) {
		this.sender = sender;
		this.message = message;
		this.request = req;
	}
 
	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		Bitmap bmp = BitmapFactory.decodeResource(sender.activity
				.getResources(), R.drawable.share_default);
		// Pixel bytes are row bytes times height, with a 64 KiB limit: a 120x120 ARGB_8888 image
		// gives 480 x 120 = 57600, within 65536, so it goes in unscaled; larger ones are scaled to
		// 181x181.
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
		// The loaded bitmap follows the same limit and scaling before the request is sent.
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
	 * No request is sent when loading starts; each of the three end callbacks sends one.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

}

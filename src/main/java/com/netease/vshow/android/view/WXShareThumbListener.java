/*
 * Attaches a thumbnail to a WeChat share message and then sends the request, once for each
 * image-load outcome. A loaded image is used directly, while a cancelled or failed load falls back
 * to the bundled default share image. Every path applies the same size rule before sending.
 */
package com.netease.vshow.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WXShareThumbListener implements ImageLoadingListener {


	final SharePopup sender;
	final WXMediaMessage message;
	final SendMessageToWX.Req request;

	WXShareThumbListener(SharePopup sender, WXMediaMessage message,
			SendMessageToWX.Req req) {
		this.sender = sender;
		this.message = message;
		this.request = req;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		Bitmap bmp = BitmapFactory.decodeResource(sender.activity
				.getResources(), R.drawable.share_default);
		// Size is pixel bytes, row bytes times height: a 100x100 ARGB_8888 image gives 400 x 100 =
		// 40000, over the 32 KiB limit of 32768, so it is scaled to 128x128.
		int bmpSize = bmp.getRowBytes() * bmp.getHeight();
		if (bmpSize <= 32 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(bmp, 128, 128, true), true);
		}

		sender.wxApi.sendReq(request);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap bmp) {
		// The loaded image follows the same rule, and the thumbnail is set before sendReq, so the
		// request never goes out without one.
		int bmpSize = bmp.getRowBytes() * bmp.getHeight();
		if (bmpSize <= 32 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(bmp, 128, 128, true), true);
		}

		sender.wxApi.sendReq(request);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		Bitmap bmp = BitmapFactory.decodeResource(sender.activity
				.getResources(), R.drawable.share_default);
		int bmpSize = bmp.getRowBytes() * bmp.getHeight();
		if (bmpSize <= 32 * 1024) {
			message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
		} else {
			message.thumbData = BitmapUtil.bmpToByteArray(Bitmap
					.createScaledBitmap(bmp, 128, 128, true), true);
		}

		sender.wxApi.sendReq(request);
	}

	/**
	 * Nothing is sent when loading starts; only the three end callbacks send.
	 */
	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

}

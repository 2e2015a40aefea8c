/*
 * Finishes a WeChat session share once the cover image load ends. It puts the thumbnail into a
 * message whose other fields are already set, then sends the prepared request through the owner's
 * wxApi. shareToWeChatSession creates this listener with the message and request and hands it to
 * ImageLoader, so the send happens in whichever end callback fires. When loading is cancelled or
 * fails, the share_default drawable takes the place of the cover. Each path compares the bitmap's
 * byte count, rowBytes*height, with 32*1024 and scales larger bitmaps to 128x128 before encoding.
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

class ShareImageLoadListener implements ImageLoadingListener {

	final SharePopup owner;
	final WXMediaMessage message;
	final SendMessageToWX.Req request;
	ShareImageLoadListener(SharePopup owner, WXMediaMessage message,
			SendMessageToWX.Req request) {
		super();
		this.owner = owner;
		this.message = message;
		this.request = request;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

		Bitmap bitmap = BitmapFactory.decodeResource(owner.activity.getResources(),
			R.drawable.share_default);
	    if(bitmap.getRowBytes() * bitmap.getHeight() <= 32*1024)
	    {
	        message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
	    }
	    else
	        message.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 128, 128, true), true);
		owner.wxApi.sendReq(request);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Example: a loaded 100x100 ARGB_8888 bitmap has 400*100 = 40,000 bytes, which is over
		// 32,768, so a 128x128 scaled copy is encoded.
		if(loadedImage.getRowBytes() * loadedImage.getHeight() <= 32*1024)
        {
			message.thumbData = BitmapUtil.bmpToByteArray(loadedImage, true);
        }
        else
        	message.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(loadedImage, 128, 128, true), true);
		owner.wxApi.sendReq(request);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

		Bitmap bitmap = BitmapFactory.decodeResource(owner.activity.getResources(),
				R.drawable.share_default);
			if(bitmap.getRowBytes() * bitmap.getHeight() <= 32*1024)
		    {
		        message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
		    }
		    else
		        message.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 128, 128, true), true);
			owner.wxApi.sendReq(request);
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

}

/*
 * Finishes a Yixin moments share that SharePopupWindow started, once the cover thumbnail load
 * ends. Success, failure and cancel each attach a thumbnail to the shared message and send the
 * request through the popup's yixinApi. Success uses the loaded bitmap; failure and cancel decode
 * the bundled default drawable. Bitmaps with more than 64 KB of pixel data are scaled to 181x181
 * before encoding.
 */
package com.netease.vshow.android.mobilelive.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

/**
 * Holds the message and request built by shareToYixinMoments, which hands off sending to this
 * listener.
 */
class YixinMomentsImageListener implements ImageLoadingListener {
    final SharePopupWindow shareDialog;
    final YXMessage message;
    final SendMessageToYX.Req req;

    YixinMomentsImageListener(SharePopupWindow shareDialog, YXMessage message, SendMessageToYX.Req req) {
        this.shareDialog = shareDialog;
        this.message = message;
        this.req = req;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    /**
     * A cancelled load still sends the share, using the default drawable.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
        Bitmap bmp = BitmapFactory.decodeResource(shareDialog.roomActivity.getResources(), R.drawable.share_default);
        if (bmp.getRowBytes() * bmp.getHeight() <= 64 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        } else {
            int thumbSize = 181;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                    thumbSize, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        }

        shareDialog.yixinApi.sendRequest(req);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
	    // The limit is 64*1024 = 65536 bytes: a 128x128 ARGB_8888 image at exactly 65536 passes
	    // unchanged, while 130x130 at 67600 is scaled to 181x181.
	    if (bitmap.getRowBytes() * bitmap.getHeight() <= 64 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        } else {
            int thumbSize = 181;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize,
                    thumbSize, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        }

        // This is the only send on the cover-image path; the popup does not call sendRequest here.
        shareDialog.yixinApi.sendRequest(req);
    }

    /**
     * A failed load falls back to the default drawable, so the share still goes out.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Bitmap bmp = BitmapFactory.decodeResource(shareDialog.roomActivity.getResources(), R.drawable.share_default);
        if (bmp.getRowBytes() * bmp.getHeight() <= 64 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        } else {
            int thumbSize = 181;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                    thumbSize, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        }

        shareDialog.yixinApi.sendRequest(req);
    }
}

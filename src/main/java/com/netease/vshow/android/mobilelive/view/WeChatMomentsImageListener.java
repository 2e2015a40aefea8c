/*
 * Finishes a WeChat timeline share that SharePopupWindow started, once the cover thumbnail load
 * ends. Each of the three terminal callbacks puts a thumbnail into the message and sends the same
 * request through the popup's wxApi: the loaded image on success, and the bundled default drawable
 * on failure or cancel. Images with more than 32 KB of pixel data are scaled to 128x128 before
 * encoding.
 */
package com.netease.vshow.android.mobilelive.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

/**
 * Holds the message and request the popup built; thumbData is filled and the request is sent here,
 * not in the popup.
 */
class WeChatMomentsImageListener implements ImageLoadingListener {
    final SharePopupWindow shareDialog;
    final WXMediaMessage message;
    final SendMessageToWX.Req req;

    WeChatMomentsImageListener(SharePopupWindow shareDialog, WXMediaMessage message, SendMessageToWX.Req req) {
        this.shareDialog = shareDialog;
        this.message = message;
        this.req = req;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    /**
     * Cancelling still sends the share, with the default drawable as thumbnail.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
        Bitmap bmp = BitmapFactory.decodeResource(shareDialog.roomActivity.getResources(), R.drawable.share_default);
        if (bmp.getRowBytes() * bmp.getHeight() <= 32 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        } else {
            int thumbSize = 128;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                    thumbSize, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        }

        shareDialog.wxApi.sendReq(req);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // If the loaded image is 120x120 ARGB_8888, it is 480*120 = 57600 bytes, over 32768,
            // so it is scaled before encoding; a 90x90 image at 32400 bytes is encoded unchanged.
            if (bitmap.getRowBytes() * bitmap.getHeight() <= 32 * 1024) {
                message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
            } else {
                int thumbSize = 128;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize,
                        thumbSize, true);
                message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
            }

            // This is the only send on the cover-image path, because the popup does not call
            // sendReq when it hands the request here.
            shareDialog.wxApi.sendReq(req);
    }

    /**
     * Same fallback as onLoadingCancelled, so a failed load does not drop the share.
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Bitmap bmp = BitmapFactory.decodeResource(shareDialog.roomActivity.getResources(), R.drawable.share_default);
        if (bmp.getRowBytes() * bmp.getHeight() <= 32 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bmp, true);
        } else {
            int thumbSize = 128;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize,
                    thumbSize, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        }

        shareDialog.wxApi.sendReq(req);
    }
}

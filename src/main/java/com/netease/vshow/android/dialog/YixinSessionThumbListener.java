/*
 * Finishes a Yixin chat share after the image loader delivers the image. It attaches a thumbnail
 * to the YXMessage from ShareFragment.shareToYixinSession, sets the title from the fragment's
 * shareParams, and sends with scene 0 through the fragment's yxApi. Loading that fails or is
 * cancelled reaches empty callbacks.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinSessionThumbListener implements ImageLoadingListener {
    
    final ShareFragment fragment;
    final YXMessage message;
    
    YixinSessionThumbListener(ShareFragment fragment, YXMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        // The limit is 65536 bytes of pixel data. A 120x120 ARGB_8888 bitmap is 480*120 = 57600
        // bytes and is kept; a 200x200 one is 160000 bytes and becomes a 181x181 copy.
        if (bitmap.getRowBytes() * bitmap.getHeight() <= 64 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        } else {
		    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 181, 181, true);
		    message.thumbData = BitmapUtil.bmpToByteArray(thumbBitmap, true);
        }
        
        // The caller leaves the title unset on this path, so it is filled in here before sending.
        message.title = fragment.shareParams.getTitle();
        // 构造一个Req
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();  
        req.message = message;
        req.scene = 0;

        fragment.yxApi.sendRequest(req);
        
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        
    }
    
}

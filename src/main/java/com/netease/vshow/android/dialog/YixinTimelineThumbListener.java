/*
 * Finishes a Yixin timeline share after the image loader delivers the image. It attaches a
 * thumbnail to the message from ShareFragment.shareToYixinTimeline, which already carries its
 * title, and sends with scene 1 through the fragment's yxApi. The other loading callbacks are
 * empty.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.util.BitmapUtil;

class YixinTimelineThumbListener implements ImageLoadingListener {
    
    final ShareFragment fragment;
    final YXMessage message;
    
    YixinTimelineThumbListener(ShareFragment fragment, YXMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        // A 100x100 ARGB_8888 bitmap is 40000 bytes, within the 65536 limit, and is kept; a larger
        // one is scaled to 181x181 whatever its shape.
        if (bitmap.getRowBytes() * bitmap.getHeight() <= 64 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        } else {
			Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 181, 181, true);
			message.thumbData = BitmapUtil.bmpToByteArray(thumbBitmap, true);
        }
        
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();  
        req.message = message;
        req.scene = 1;
          
        fragment.yxApi.sendRequest(req);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        
    }
    
}

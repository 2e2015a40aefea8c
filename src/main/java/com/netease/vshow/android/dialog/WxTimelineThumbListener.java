/*
 * Finishes a WeChat timeline share once the image loader delivers the image. It attaches a
 * size-limited thumbnail to the message from ShareFragment.shareToWeChatTimeline and sends it in
 * the timeline scene through the fragment's wxApi. The other loading callbacks are empty.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WxTimelineThumbListener implements ImageLoadingListener {
    
    final ShareFragment fragment;
    final WXMediaMessage message;
    
    WxTimelineThumbListener(ShareFragment fragment, WXMediaMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        // A 90x90 ARGB_8888 bitmap is 360*90 = 32400 bytes, within the 32768 limit, and is used
        // unscaled; anything larger becomes a fixed 128x128 copy.
        if (bitmap.getRowBytes() * bitmap.getHeight() <= 32 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        } else {
		    Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
		    message.thumbData = BitmapUtil.bmpToByteArray(thumbBitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req(); 
        req.transaction = "webpage" + System.currentTimeMillis();  
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
          
        fragment.wxApi.sendReq(req);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        
    }
    
}

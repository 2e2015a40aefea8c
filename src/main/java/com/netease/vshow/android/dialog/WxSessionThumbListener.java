/*
 * Finishes a WeChat chat share once the image loader delivers the image. It attaches a
 * size-limited thumbnail to the message built by ShareFragment.shareToWeChatSession and sends it
 * through that fragment's wxApi. Only onLoadingComplete acts; the started, failed and cancelled
 * callbacks are empty.
 */
package com.netease.vshow.android.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import im.yixin.sdk.util.BitmapUtil;

class WxSessionThumbListener implements ImageLoadingListener {
    
    final ShareFragment fragment;
    final WXMediaMessage message;
    
    WxSessionThumbListener(ShareFragment fragment, WXMediaMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
        // getRowBytes() times getHeight() is the pixel buffer size. A 100x100 ARGB_8888 bitmap is
        // 400*100 = 40000 bytes, above 32768, so it is scaled to a fixed 128x128 whatever its
        // aspect ratio.
        if (bitmap.getRowBytes() * bitmap.getHeight() <= 32 * 1024) {
            message.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
        } else {
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
            message.thumbData = BitmapUtil.bmpToByteArray(thumbBitmap, true);
        }
        
        SendMessageToWX.Req req = new SendMessageToWX.Req(); 
        req.transaction = "webpage" + System.currentTimeMillis();  
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
          
        fragment.wxApi.sendReq(req);
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        
    }
    
}

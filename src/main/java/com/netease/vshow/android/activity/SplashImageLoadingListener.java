/*
 * Receives the splash advert image from the image loader and shows it on the splash screen.
 * Cancelled, failed and started loads do nothing, so the timeout still moves on without an image.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.utils.TrackEvents;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadingListener implements ImageLoadingListener{
    
    final SplashAdCallback splashCallback;
    
    SplashImageLoadingListener(SplashAdCallback splashAdCallback){
        splashCallback = splashAdCallback;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Only a bitmap with a positive width counts as shown, so the show event is tracked only
        // when the image is actually set.
        if (bitmap.getWidth() > 0) {
            TrackEvents.trackSplashShow();
            splashCallback.splashActivity.splashImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        
    }
    
}

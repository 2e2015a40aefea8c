/*
 * Image-loader callback that puts a downloaded bitmap behind the main title bar once loading
 * completes. Start, failure and cancel are ignored, so the old background stays.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MainBackgroundImageListener implements ImageLoadingListener {
    final MainActivity activity;

    MainBackgroundImageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        try {
            // This step is skipped when the title bar does not exist yet. Any exception while
            // wrapping or applying the bitmap is swallowed.
            if (activity.titleBar != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                activity.titleBar.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}

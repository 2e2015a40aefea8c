/*
 * Image-loader callback that turns the loaded avatar into a blurred backdrop on avatarBgView. The
 * cancel, fail and start callbacks do nothing, so a failed load leaves the previous backdrop.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.vshow.android.utils.ImageUtils;

class SVipMineImageLoadingListener implements ImageLoadingListener {
    final SVipMineActivity activity;

    SVipMineImageLoadingListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Runs on each successful load, so reloading the avatar also refreshes the backdrop.
        Bitmap b = ImageUtils.blur(loadedImage, 10, false);
        activity.avatarBgView.setImageBitmap(b);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

}

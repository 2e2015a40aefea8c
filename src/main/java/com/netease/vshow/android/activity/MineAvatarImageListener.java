/*
 * Image-loader callback for the profile screen. Once the avatar bitmap arrives, it blurs the
 * bitmap and shows the result in the avatar background view. The other callbacks do nothing.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.netease.vshow.android.utils.ImageUtils;

class MineAvatarImageListener implements ImageLoadingListener {
    final MineActivity activity;

    MineAvatarImageListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The blur radius is 10. The returned bitmap, not loadedImage, is the one set on
        // avatarBgView.
        Bitmap fastBlurred = ImageUtils.blur(loadedImage, 10, false);
        activity.avatarBgView.setImageBitmap(fastBlurred);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}

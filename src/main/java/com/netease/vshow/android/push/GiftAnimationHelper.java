/*
 * Loads a gift's image through ImageLoader and reports each stage to the callback. Start is
 * reported first. A loaded image becomes a one-frame animation. A failed or cancelled load cancels
 * the gift. Each outcome path ends with onAnimationEnd.
 */
package com.netease.vshow.android.push;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.listener.GiftAnimationStateCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 准备一个礼物动画：加载礼物图片作为动画帧，加载好后交给回调播放，失败时取消这个礼物
 */
public class GiftAnimationHelper {
    final Activity activity;
    final GiftAnimationStateCallback callback;

    public GiftAnimationHelper(Activity activity, GiftAnimationStateCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * @param type 礼物动画类型（0 为普通）
     * @param senderName 送礼人，可为 null
     */
    public void play(final Gift gift, int type, String senderName) {
        // Reported before the load begins, so the callback knows an animation is pending while the
        // image downloads.
        callback.onAnimationStart();
        ImageLoader.getInstance().loadImage(gift.getImageUrl(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The single loaded bitmap is the only frame, stored at key 0.
                SparseArray<Bitmap> frames = new SparseArray<Bitmap>();
                frames.put(0, bitmap);
                // Progress is reported as 1 of 1 because there is only one frame to load.
                callback.onAnimationProgress(1, 1);
                callback.onGiftResourcesLoaded(gift, frames);
                // End follows the resources, so the callback receives the frames before it treats
                // the animation as finished.
                callback.onAnimationEnd();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                // A failed load cancels this gift and still ends the animation, so the callback is
                // not left waiting.
                callback.onGiftCancel(gift);
                callback.onAnimationEnd();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is handled the same way as a failure.
                callback.onGiftCancel(gift);
                callback.onAnimationEnd();
            }
        });
    }
}

/*
 * Start and end callbacks for gift animation views. Only onAnimationCancel and onGiftViewReady
 * must be implemented, and each other method forwards to one of them.
 */
package com.netease.vshow.android.listener;

import android.view.View;

/**
 * 礼物动画视图（GiftSurfaceView、FlowerView）的开始和结束。
 * 视图调用 onAnimationStart/onAnimationEnd（或 onFlowerStart/onFlowerEnd），
 * 实现方在 onAnimationCancel 里处理开始、在 onGiftViewReady 里移除播完的视图。
 */
public interface FlowerListener {

    /**
     * 视图开始播放，占住动画位置
     */
    void onAnimationCancel(View view);

    /**
     * 视图播完，可以移除
     */
    void onGiftViewReady(View view);

    default void onAnimationStart(View view) {
        onAnimationCancel(view);
    }

    default void onAnimationEnd(View view) {
        onGiftViewReady(view);
    }

    /**
     * Chains to onAnimationStart and so ends in onAnimationCancel.
     */
    default void onFlowerStart(View view) {
        onAnimationStart(view);
    }

    /**
     * Chains to onAnimationEnd and so ends in onGiftViewReady.
     */
    default void onFlowerEnd(View view) {
        onAnimationEnd(view);
    }
}

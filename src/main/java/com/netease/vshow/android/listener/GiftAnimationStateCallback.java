package com.netease.vshow.android.listener;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.netease.vshow.android.entity.Gift;

/**
 * 礼物动画的准备过程（GiftAnimationHelper 通知）
 */
public interface GiftAnimationStateCallback {

    /** 开始加载动画图片 */
    void onAnimationStart();

    /** 已加载 current 张，共 total 张 */
    void onAnimationProgress(int current, int total);

    /** 加载结束（成功或失败之后） */
    void onAnimationEnd();

    /** 图片都已加载，按帧序号给出 */
    void onGiftResourcesLoaded(Gift gift, SparseArray<Bitmap> frames);

    /** 图片加载失败，这个礼物不播放 */
    void onGiftCancel(Gift gift);
}

/*
 * Callbacks a list fragment uses to report loading and height to its host, passing its position
 * and the fragment itself.
 */
package com.netease.vshow.android.listener;

import android.support.v4.app.Fragment;

/**
 * 首页主播列表（MainAnchorFragment）通知首页：列表开始加载、加载失败、列表高度变化
 */
public interface AnchorPanelListener {

    /**
     * 列表加载完，高度（像素）变了
     */
    void onLoadFinished(int position, Fragment fragment, int height);

    /**
     * 列表加载失败
     */
    void onLoadFailed(int position, Fragment fragment);

    /**
     * 开始加载第 pageNo 页
     */
    void onLoadMoreFinished(int position, Fragment fragment, int pageNo);

    /**
     * Forwards to onLoadFinished with the same arguments.
     */
    default void onHeightChanged(int position, Fragment fragment, int height) {
        onLoadFinished(position, fragment, height);
    }

    /**
     * Forwards to onLoadMoreFinished, so an implementer handles load starts there.
     */
    default void onLoadStart(int position, Fragment fragment, int pageNo) {
        onLoadMoreFinished(position, fragment, pageNo);
    }
}

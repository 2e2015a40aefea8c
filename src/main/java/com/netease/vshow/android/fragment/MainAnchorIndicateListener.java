/*
 * Callbacks from MainAnchorIndicateView: types were loaded, a tab was clicked at a child index, or
 * a type request brought no change.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.entity.AnchorTypeItem;

import java.util.List;

/**
 * 主页base fragment监听器 <br/>
 * 监听主播列表fragment是否加载完毕 <br/>
 * 导航栏是否被选中
 */
public interface MainAnchorIndicateListener {
    public void onTypesLoaded(List<AnchorTypeItem> typeItems);

    public void onNavItemClick(View view, int index);
    public void onNoChange();
}

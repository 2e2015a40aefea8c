package com.netease.vshow.android.mobilelive.fragment;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final MLLiveSpeakFragment fragment;

    ViewPagerPageListener(MLLiveSpeakFragment paramMLLiveSpeakFragment) {
        this.fragment = paramMLLiveSpeakFragment;
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void onPageScrollStateChanged(int paramInt) {
    }

    /**
     * Stores the index as the current emoji page and passes it to setSelectedPoint. The other two
     * page callbacks do nothing.
     */
    public void onPageSelected(int paramInt) {
        this.fragment.currentEmojiPage = paramInt;
        this.fragment.setSelectedPoint(this.fragment.currentEmojiPage);
    }
}

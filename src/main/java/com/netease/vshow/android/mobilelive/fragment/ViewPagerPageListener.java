package com.netease.vshow.android.mobilelive.fragment;

import stubs.support.ViewPager;
import android.support.v4.view.aS;

class ViewPagerPageListener implements aS {
    final MLLiveSpeakFragment fragment;

    ViewPagerPageListener(MLLiveSpeakFragment paramMLLiveSpeakFragment) {
        this.fragment = paramMLLiveSpeakFragment;
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    public void b(int paramInt) {
    }

    /**
     * Stores the index as the current emoji page and passes it to setSelectedPoint. The other two
     * page callbacks do nothing.
     */
    public void a_(int paramInt) {
        this.fragment.currentEmojiPage = paramInt;
        this.fragment.setSelectedPoint(this.fragment.currentEmojiPage);
    }
}

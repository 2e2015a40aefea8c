/*
 * Follows the emoji pager. Each page selection stores the position in currentEmojiPage and passes
 * it to setSelectedPoint. The scroll callbacks are left empty, so paging only updates state once a
 * page is selected.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final MLLiveSpeakFragment fragment;

    ViewPagerPageListener(MLLiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        this.fragment.currentEmojiPage = position;
        this.fragment.setSelectedPoint(this.fragment.currentEmojiPage);
    }
}

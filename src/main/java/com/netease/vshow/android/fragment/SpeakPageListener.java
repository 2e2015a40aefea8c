/*
 * Page listener for the emoji pager: each selected page is stored as currentPage and its indicator
 * point is highlighted. Scroll callbacks are ignored.
 */
package com.netease.vshow.android.fragment;

class SpeakPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final LiveSpeakFragment fragment;

    SpeakPageListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because setSelectedPoint is passed the field, not the argument.
        fragment.currentPage = position;
        fragment.setSelectedPoint(fragment.currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

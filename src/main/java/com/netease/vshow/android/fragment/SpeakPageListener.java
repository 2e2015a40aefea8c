package com.netease.vshow.android.fragment;

class SpeakPageListener implements android.support.v4.view.aS {
    final LiveSpeakFragment fragment;

    SpeakPageListener(LiveSpeakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    /**
     * Only page selection matters: the stored index is what setSelectedPoint marks.
     */
    @Override
    public void a_(int position) {
        fragment.currentPage = position;
        fragment.setSelectedPoint(fragment.currentPage);
    }

    @Override
    public void b(int state) {
    }
}

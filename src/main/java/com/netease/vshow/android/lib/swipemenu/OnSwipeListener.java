package com.netease.vshow.android.lib.swipemenu;

/**
 * Start and end of a sideways swipe on a row; position is the list position.
 */
public interface OnSwipeListener {

    void onSwipeStart(int position);

    /** closed is true when the menu ended up closed. */
    void onSwipeEnd(int position, boolean closed);
}

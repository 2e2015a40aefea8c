package com.netease.vshow.android.lib.photoselector.adapter;

/**
 * Told after each tap on an image's check mark, including a refused pick.
 */
public interface SelectionListener {

    /** source is 0 for a tap in the grid. */
    void onSelectionChanged(int selectedCount, int maxCount, int source);
}

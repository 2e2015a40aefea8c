package com.netease.vshow.android.lib.swipemenu;

/**
 * Fills the menu of a row; menu.getViewType() tells which kind of row it is for.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

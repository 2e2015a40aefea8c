package com.netease.vshow.android.lib.swipemenu;

/**
 * A menu item was tapped. position is the row in the adapter, index the item in the menu.
 * Returning false closes the menu.
 */
public interface OnMenuItemClickListener {

    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}

/*
 * Holds the ordered buttons of one row's swipe menu and the row view type it was built for.
 * SwipeMenuAdapter compares that view type when it reuses a row.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items behind one row, for the row's view type.
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    private final int viewType;

    public SwipeMenu(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    public Context getContext() {
        return context;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the backing list itself, so adding through it changes this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

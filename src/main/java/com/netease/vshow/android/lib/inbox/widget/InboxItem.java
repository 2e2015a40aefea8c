package com.netease.vshow.android.lib.inbox.widget;

import android.view.View;

/**
 * One tapped row of an InboxLayoutScrollView and its index among the rows.
 */
public class InboxItem {

    public final View view;
    public final int position;

    InboxItem(View view, int position) {
        this.view = view;
        this.position = position;
    }
}

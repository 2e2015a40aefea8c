package com.netease.vshow.android.lib.inbox.widget;

/**
 * Told when an InboxLayoutListView has closed.
 */
public interface InboxClickListener {

    void onClick();
}

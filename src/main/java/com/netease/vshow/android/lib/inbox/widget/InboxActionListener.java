package com.netease.vshow.android.lib.inbox.widget;

/**
 * Told when an InboxLayoutScrollView has closed.
 */
public interface InboxActionListener {

    void onClick();
}

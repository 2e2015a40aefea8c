package com.netease.vshow.android.lib.inbox.listener;

import com.netease.vshow.android.lib.inbox.widget.InboxItem;

/**
 * A row of an InboxLayoutScrollView was tapped.
 */
public interface InboxItemListener {

    void onItemSelected(InboxItem item);
}

package com.netease.vshow.android.lib.inbox.widget;

/**
 * Start and end of the open and close animations of an inbox.
 */
public interface InboxStateListener {

    void onOpenStart();

    void onOpenEnd();

    void onCloseStart();

    void onCloseEnd();
}

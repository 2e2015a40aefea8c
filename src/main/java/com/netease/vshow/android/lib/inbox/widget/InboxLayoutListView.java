/*
 * Hosts a ListView as the content of an inbox layout and forwards the usual list setup calls
 * (adapter, item clicks, divider) straight to that list. When the inbox reports that it has
 * closed, the optional click listener is told.
 */
package com.netease.vshow.android.lib.inbox.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Inbox whose content is a list.
 */
public class InboxLayoutListView extends InboxLayoutBase<ListView> {

    private InboxClickListener closeListener;

    public InboxLayoutListView(Context context) {
        super(context, null);
    }

    public InboxLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Supplies the ListView that the setters below work on through the inherited content field.
     */
    @Override
    ListView createContent(Context context) {
        return new ListView(context);
    }

    public void setInboxClickListener(InboxClickListener listener) {
        closeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        content.setOnItemClickListener(listener);
    }

    public void setDivider(Drawable divider) {
        content.setDivider(divider);
    }

    public void setDividerHeight(int height) {
        content.setDividerHeight(height);
    }

    public void setAdapter(ListAdapter adapter) {
        content.setAdapter(adapter);
    }

    /**
     * Without a listener set, closing the inbox has no callback.
     */
    @Override
    void onClosed() {
        if (closeListener != null) {
            closeListener.onClick();
        }
    }
}

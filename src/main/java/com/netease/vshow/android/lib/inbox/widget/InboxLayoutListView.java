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

    @Override
    ListView createContent(Context context) {
        return new ListView(context);
    }

    public void a(InboxClickListener listener) {
        closeListener = listener;
    }

    public void a(AdapterView.OnItemClickListener listener) {
        content.setOnItemClickListener(listener);
    }

    /** setDivider */
    public void a(Drawable divider) {
        content.setDivider(divider);
    }

    /** setDividerHeight */
    public void b(int height) {
        content.setDividerHeight(height);
    }

    /** setAdapter */
    public void a(ListAdapter adapter) {
        content.setAdapter(adapter);
    }

    @Override
    void onClosed() {
        if (closeListener != null) {
            closeListener.onClick();
        }
    }
}

/*
 * Shows the given ContentItems in order, one row each; each item builds its own row.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 把几个 ContentItem 依次排成一个列表，每个占一行。每行有自己的视图类型，
 * 回收的视图只交回给原来的那一项。
 */
public class ContentConcatAdapter extends BaseAdapter {
    private final Context context;
    private final List<ContentItem> items;
    private final LayoutInflater inflater;

    public ContentConcatAdapter(Context context, List<ContentItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With no items it still reports one type, since the list view needs at least one; 3 items
        // give types 0 to 2.
        return Math.max(1, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, so a recycled view is handed only to the item that made
        // it, or null.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).createView(context, convertView, inflater);
    }
}

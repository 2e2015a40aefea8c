/*
 * Wraps another ListAdapter so that each row view it returns is placed in a SwipeMenuLayout
 * carrying a menu built by the list's SwipeMenuCreator. Every method except getView passes
 * straight to the wrapped adapter, so counts, ids, view types and observers stay those of the
 * inner adapter. getView reuses a recycled wrapper when it still fits and otherwise builds a new
 * one.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so that every row comes inside a SwipeMenuLayout with its menu.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView list;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView list, ListAdapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = adapter.getItemViewType(position);
        // A recycled wrapper hands its inner content to the wrapped adapter as the convert view,
        // so the inner adapter still gets its own kind of view back to recycle.
        if (convertView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
            View content = adapter.getView(position, layout.content, parent);
            // The wrapper is kept only if the adapter reused that exact view and the menu was made
            // for the same view type. It is closed so that a recycled row never shows the previous
            // row's open menu.
            if (content == layout.content && layout.menu.getViewType() == viewType) {
                layout.position = position;
                layout.close();
                return layout;
            }
            return wrap(position, content, viewType);
        }
        return wrap(position, adapter.getView(position, null, parent), viewType);
    }

    private SwipeMenuLayout wrap(int position, View content, int viewType) {
        // Each wrapper gets a fresh menu. With no creator set, the menu stays empty, its width is
        // 0 and the row cannot be swiped.
        SwipeMenu menu = new SwipeMenu(list.getContext(), viewType);
        if (list.menuCreator != null) {
            list.menuCreator.create(menu);
        }
        // A view can have only one parent, so content reused from an old wrapper must leave it
        // before the new wrapper adds it, or addView throws.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(list, content, menu);
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

package com.netease.vshow.android.lib.photoselector.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the picker's grid adapters, whose items the user selects; T is the item key type.
 */
public abstract class SelectableAdapter<T> extends BaseAdapter {

    /** Positions serve as ids. */
    @Override
    public long getItemId(int position) {
        return position;
    }
}

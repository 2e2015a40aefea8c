/*
 * Base for wheel item sources: a subclass gives the item count and the text at each index, and
 * keeps the Context passed to it.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

import android.content.Context;

/**
 * Items of an AbstractWheel, as texts.
 */
public abstract class WheelViewAdapter {

    protected final Context context;

    protected WheelViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}

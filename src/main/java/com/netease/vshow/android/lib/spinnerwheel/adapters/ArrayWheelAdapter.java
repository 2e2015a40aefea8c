/*
 * Supplies wheel texts from an array held by reference, turning each element into text with
 * String.valueOf.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

import android.content.Context;

/**
 * Wheel items from an array, shown with toString().
 */
public class ArrayWheelAdapter<T> extends WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null element shows as "null"; an index outside the array throws.
        return String.valueOf(items[index]);
    }
}

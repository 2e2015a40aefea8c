/*
 * Supplies a wheel with consecutive integers as text, from minValue up to maxValue with both ends
 * included.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

import android.content.Context;

/**
 * Wheel items for the numbers minValue to maxValue, both included.
 */
public class NumericWheelAdapter extends WheelViewAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The range size plus one, never negative: 1 to 12 gives 12 items, and 5 to 3 gives 0.
        return Math.max(maxValue - minValue + 1, 0);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Index 0 is minValue, so with minValue 1, index 4 shows "5".
        return String.valueOf(minValue + index);
    }
}

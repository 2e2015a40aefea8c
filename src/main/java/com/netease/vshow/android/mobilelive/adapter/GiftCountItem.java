package com.netease.vshow.android.mobilelive.adapter;

/**
 * A preset gift quantity of the gift popup's count list and the string naming it.
 */
public class GiftCountItem {
    private final int count;
    private final int textRes;

    public GiftCountItem(int count, int textRes) {
        this.count = count;
        this.textRes = textRes;
    }

    public int getCount() {
        return count;
    }

    public int getTextRes() {
        return textRes;
    }
}

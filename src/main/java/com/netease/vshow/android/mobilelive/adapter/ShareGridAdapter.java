package com.netease.vshow.android.mobilelive.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.netease.vshow.android.adapter.LiveShareItemAdapter;
import com.netease.vshow.android.entity.Item;

/**
 * Share targets of the mobile live share popup, shown as the live room's share items are.
 */
public class ShareGridAdapter extends LiveShareItemAdapter {

    public ShareGridAdapter(Context context, SparseArray<Item> items) {
        super(context, items);
    }
}

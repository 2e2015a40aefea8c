/*
 * List adapter that shows each GiftCountItem as one text row, built from the item's getTextRes
 * value.
 */
package com.netease.vshow.android.mobilelive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

import java.util.List;

/**
 * Rows of the gift count list, one preset quantity each, in the list's order.
 */
public class GiftCountAdapter extends BaseAdapter {
    private final Context context;
    private final List<GiftCountItem> items;

    public GiftCountAdapter(Context context, List<GiftCountItem> items) {
        this.context = context;
        // The list is kept, not copied, so later changes to it show after notifyDataSetChanged.
        this.items = items;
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
        // The position doubles as the id, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled, and the text view is looked up again on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ml_live_gift_count_item, parent,
                    false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.ml_live_gift_count_text);
        text.setText(items.get(position).getTextRes());
        return convertView;
    }
}

/*
 * Feeds a list of share options to an AdapterView from a SparseArray of Item entries, each row
 * showing the item's text beside its image resource. getCount, getItem and getView all read the
 * same array, and positions are used as keys.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.entity.Item;
import com.netease.vshow.android.yese.R;

public class LiveShareItemAdapter extends BaseAdapter {
    private Context context;
    private SparseArray<Item> items;

    public LiveShareItemAdapter(Context context, SparseArray<Item> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * The position is used as a SparseArray key, not an index, so rows 0 to size-1 each need an
     * entry under that key; a missing key returns null.
     */
    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view passed in is overwritten and
        // not reused.
        view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.live_share_item, null);
        TextView textView = (TextView) view.findViewById(R.id.live_share_item_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.live_share_item_image);
        // A null here, from a missing key, would throw on getText below.
        Item item = this.items.get(i);
        textView.setText(item.getText());
        imageView.setImageResource(item.getResId());
        return view;
    }
}

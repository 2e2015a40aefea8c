/*
 * List adapter for SelectNumPopup that renders each of the popup's strings into the
 * live_gift_select_item text view. It reads owner.items on every call, so it follows whichever
 * list the popup currently holds.
 */
package com.netease.vshow.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

class SelectNumAdapter extends BaseAdapter {
    public int getCount() {
        return owner.items.size();
    }

    public Object getItem(int item) {
        return owner.items.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.context);
            // A row is inflated only when no recycled view is supplied; otherwise the given view
            // is reused.
            convertView = inflater.inflate(R.layout.live_gift_select_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.live_gift_select_text_view);
        int size = owner.items.size();
        // A position at or past the list size gets empty text instead of throwing.
        if (position >= size) {
            textView.setText("");
        } else {
            // String concatenation turns a null entry into the text "null".
            textView.setText("" + owner.items.get(position));
        }
        return convertView;
    }

    SelectNumAdapter(SelectNumPopup owner) {
        this.owner = owner;
    }

    final SelectNumPopup owner;
}

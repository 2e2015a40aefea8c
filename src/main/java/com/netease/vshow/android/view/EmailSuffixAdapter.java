/*
 * Backs a RegisterAutoComplete drop-down with the candidate email addresses held in items.
 * RegisterEmailSuffixTextWatcher fills that list, and this adapter only renders it. Filtering goes
 * through an EmailSuffixFilter that hands items back unchanged, so the drop-down shows whatever
 * the watcher last built.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

import java.util.ArrayList;
import java.util.List;

class EmailSuffixAdapter extends BaseAdapter implements Filterable {

    public EmailSuffixAdapter(RegisterAutoComplete autoComplete, Context context) {
        super();
        this.autoComplete = autoComplete;
        this.context = context;
        items = new ArrayList<String>();

    }

    public int getCount() {
        // A null list counts as zero rows, and getItem returns null in that case; a position
        // outside a non-null list still throws.
        return items == null ? 0 : items.size();
    }

    public Filter getFilter() {
        // The filter is created on first request and the same instance is reused after that.
        if (filter == null) {
            filter = new EmailSuffixFilter(this);
        }
        return filter;
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int arg0, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(autoComplete.getContext());
            // The row view is the inflated layout's tv child itself, so a recycled convertView can
            // be cast straight to TextView below.
            TextView tv = (TextView) inflater.inflate(R.layout.auto_item, null).findViewById(R.id.tv);
            view = tv;
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(15);
        }
        // The black, size 15 style set on inflation is always replaced here by the hint colour and
        // size 12. Fresh and recycled rows therefore look the same.
        TextView tv = (TextView) view;
        tv.setText(items.get(arg0));
        tv.setTextColor(autoComplete.getResources().getColor(R.color.hint));
        tv.setTextSize(12);
        return view;
    }

    private EmailSuffixFilter filter;
    private Context context;
    final RegisterAutoComplete autoComplete;
    List<String> items;
}

/*
 * A Filter that does no matching. It returns the adapter's current items as they are, creating an
 * empty list if the field is null, and then refreshes or invalidates the adapter depending on how
 * many items there are.
 */
package com.netease.vshow.android.view;

import android.widget.Filter;

import java.util.ArrayList;

class EmailSuffixFilter extends Filter {

    EmailSuffixFilter(EmailSuffixAdapter adapter) {
        this.adapter = adapter;
    }

    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults result = new FilterResults();
        if (adapter.items == null) {
            adapter.items = new ArrayList<String>();
        }
        result.values = adapter.items;
        result.count = adapter.items.size();
        return result;
    }

    protected void publishResults(CharSequence constraint, FilterResults results) {
        // With zero results the adapter is invalidated rather than refreshed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    final EmailSuffixAdapter adapter;
}

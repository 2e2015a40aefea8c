/*
 * Turns a sparse array of code/label pairs into report reason cells, all inflated from one layout,
 * and reuses each cell's views through a ReportReasonHolder stored as the view's tag.
 */
package com.netease.vshow.android.mobilelive.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

import java.util.AbstractMap.SimpleEntry;

/**
 * Report reason cells. Entries are looked up by position as key, so the keys must run from 0; each
 * cell shows the entry's value (the label), the key being the code sent.
 */
public class ReportReasonAdapter extends BaseAdapter {
    private final Context context;
    private final SparseArray<SimpleEntry<String, String>> reasons;

    public ReportReasonAdapter(Context context, SparseArray<SimpleEntry<String, String>> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by key, not by index: with keys 0, 1 and 2, position 1 returns the entry stored
        // under key 1.
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportReasonHolder holder;
        // A cell is inflated only when the list has none to recycle; the holder filled here is
        // kept as the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ml_live_report_item, parent,
                    false);
            holder = new ReportReasonHolder();
            holder.reasonLayout = convertView.findViewById(R.id.ml_live_report_item_layout);
            holder.reasonText = (TextView) convertView.findViewById(R.id.ml_live_report_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ReportReasonHolder) convertView.getTag();
        }
        // Only the label is bound here; reasonLayout is kept in the holder for whoever restyles
        // the cell.
        holder.reasonText.setText(reasons.get(position).getValue());
        return convertView;
    }
}

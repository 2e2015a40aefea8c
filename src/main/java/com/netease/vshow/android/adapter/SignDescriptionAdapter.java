/*
 * Shows sign-in reward descriptions as a read-only list, one text row per SignGift. A null list
 * counts as empty, rows are recycled through a DescriptionHolder tag, and every row is reported
 * disabled.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.yese.R;

import java.util.ArrayList;

public class SignDescriptionAdapter extends BaseAdapter {
    private final ArrayList<SignGift> descriptions;
    private final Context context;

    public SignDescriptionAdapter(ArrayList<SignGift> descriptions, Context context) {
        super();
        this.descriptions = descriptions;
        this.context = context;
    }

    public int getCount() {
        // A null list gives 0 rows, so getView is never asked for a row from it.
        return this.descriptions != null ? this.descriptions.size() : 0;
    }

    public Object getItem(int position) {
        return this.descriptions != null ? this.descriptions.get(position) : null;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View createdView;
        DescriptionHolder holder;
        if (view == null) {
            holder = new DescriptionHolder(this);
            // The inflated root itself is cast to TextView below, so the cell layout's root must
            // be a TextView.
            createdView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.sign_in_description_cell, null);
            holder.descriptionView = (TextView) createdView;
            createdView.setTag(holder);
        } else {
            // Reused views came from this method, so their tag holds a DescriptionHolder.
            holder = (DescriptionHolder) view.getTag();
            createdView = view;
        }
        holder.descriptionView.setText(this.descriptions.get(position).getDescription());

        return createdView;
    }

    /**
     * Reporting each row disabled makes the list ignore taps on it.
     */
    public boolean isEnabled(int position) {
        return false;
    }
}

package com.netease.vshow.android.lib.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Adapter of sections with rows. A section may start with a header row. List positions are
 * mapped to (section, row) here; row -1 stands for the section header.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** Number of sections. */
    public abstract int numberOfSections();

    /** Number of rows in a section. */
    public abstract int numberOfRows(int section);

    /** The view of one row. */
    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    /** The header view of a section. */
    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /** The item of one row. */
    public abstract Object getRowItem(int section, int row);

    /** Number of header view types. */
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /** Whether a section starts with a header row. */
    public boolean hasSectionHeaderView(int section) {
        return false;
    }

    /** Header view type of a section, from 0 to getSectionHeaderViewTypeCount() - 1. */
    public int getSectionHeaderItemViewType(int section) {
        return 0;
    }

    /** A row was tapped. */
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    /** {section, row} of a position; row is -1 for a section header. */
    private int[] locate(int position) {
        for (int section = 0; section < numberOfSections(); section++) {
            if (hasSectionHeaderView(section)) {
                if (position == 0) {
                    return new int[]{section, -1};
                }
                position--;
            }
            int rows = numberOfRows(section);
            if (position < rows) {
                return new int[]{section, position};
            }
            position -= rows;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            count += numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getRowItem(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 1 + getSectionHeaderViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? 1 + getSectionHeaderItemViewType(at[0]) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderView(at[0], convertView, parent) : getRowView(at[0], at[1], convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        int[] at = locate(position);
        if (at[0] >= 0 && at[1] >= 0) {
            onRowItemClick(parent, view, at[0], at[1], id);
        }
    }
}

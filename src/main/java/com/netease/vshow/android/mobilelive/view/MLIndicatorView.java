/*
 * Row of indicator dots: setItemCount rebuilds the row, and setSelectedIndex moves the highlight,
 * remembering the current dot so only one is selected at a time.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.vshow.android.yese.R;

public class MLIndicatorView extends LinearLayout {

    private LayoutInflater inflater;
    private int itemPadding;
    private MLIndicatorItemView selectedItem;

    public MLIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        itemPadding = getResources().getDimensionPixelSize(R.dimen.ml_indicator_item_padding);
    }

    public int getCount() {
        return getChildCount();
    }

    /**
     * Every item except the first gets left padding, so 3 items have 2 gaps; a count of 0 or less
     * leaves the row empty.
     */
    public void setItemCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            MLIndicatorItemView item = (MLIndicatorItemView) inflater.inflate(R.layout.ml_indicator_item, null);
            if (i > 0) {
                item.setPadding(itemPadding, 0, 0, 0);
            }
            addView(item);
        }
    }

    public void setSelectedIndex(int selected) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        // An index at or past the count leaves no dot highlighted, since the previous one was
        // already cleared.
        if (selected < getChildCount()) {
            selectedItem = (MLIndicatorItemView) getChildAt(selected);
            selectedItem.setSelected(true);
        }
    }

}

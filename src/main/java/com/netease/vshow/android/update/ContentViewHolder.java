/*
 * Holds the views of one row in the update notes list and the adapter that owns the row.
 */
package com.netease.vshow.android.update;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleDigitView;

/**
 * 更新说明的一行：序号和内容
 */
class ContentViewHolder {
    final ContentAdapter owner;
    /**
     * The row views are null until the adapter assigns them.
     */
    CircleDigitView numberView;
    TextView contentView;

    ContentViewHolder(ContentAdapter owner) {
        this.owner = owner;
    }
}

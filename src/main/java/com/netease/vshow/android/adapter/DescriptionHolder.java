/*
 * Holds the text view of one SignDescriptionAdapter row; getView stores it as the row's tag so a
 * recycled row skips the lookup.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class DescriptionHolder {
    TextView descriptionView;
    final SignDescriptionAdapter owner;

    DescriptionHolder(SignDescriptionAdapter owner) {
        super();
        this.owner = owner;
    }
}

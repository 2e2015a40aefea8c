/*
 * Caches the icon and name views of one SignGiftAdapter row, stored as that row's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SignGiftHolder {
    final SignGiftAdapter owner;
    ImageView icon;
    TextView nameView;

    SignGiftHolder(SignGiftAdapter p1) {
        super();
        owner = p1;
    }
}

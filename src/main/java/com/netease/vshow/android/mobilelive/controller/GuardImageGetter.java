/*
 * Loads the images named in dialog HTML by parsing each src as a drawable resource id, so a
 * non-numeric src throws NumberFormatException. Each image is sized to 1.25 times the coin text
 * size, e.g. 16 px gives 20 by 20.
 */
package com.netease.vshow.android.mobilelive.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.yese.R;

class GuardImageGetter implements Html.ImageGetter {
    final GuardController owner;

    GuardImageGetter(GuardController owner) {
        this.owner = owner;
    }
    @Override
    public Drawable getDrawable(String source) {
        int size = (int) (owner.activity.getResources().getDimension(R.dimen.bocoin_text_size) * 1.25f);
        Drawable d = owner.activity.getResources().getDrawable(Integer.parseInt(source));
        // The intrinsic width is used only when the scaled size truncates to zero.
        d.setBounds(0, 0, size == 0 ? d.getIntrinsicWidth() : size, size);
        return d;
    }
}

/*
 * Supplies inline images for Html text on PropPurchaseActivity, where each image source is a
 * drawable resource id written as decimal text.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.yese.R;

class PropPurchaseImageGetter implements Html.ImageGetter {
    final PropPurchaseActivity activity;

    PropPurchaseImageGetter(PropPurchaseActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Drawable getDrawable(String source) {
        // Icons are scaled to 1.25 times the name text size, so a 16 px dimension gives 20 px
        // icons.
        int textSize = (int) (activity.getResources().getDimension(R.dimen.mall_car_name) * 1.25f);
        // A source that is not a decimal integer throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable d = activity.getResources().getDrawable(id);
        // When the size rounds down to 0, the width falls back to the drawable's own width.
        d.setBounds(0, 0, textSize == 0 ? d.getIntrinsicWidth() : textSize, textSize);
        return d;
    }
}

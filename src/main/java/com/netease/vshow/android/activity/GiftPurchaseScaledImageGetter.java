/*
 * Html image getter that turns each img source into a drawable resource id. It sizes the drawable
 * from a scale passed in by the caller rather than from a resource dimension.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class GiftPurchaseScaledImageGetter implements Html.ImageGetter {

    final SVipMallGiftPurchaseActivity purchaseActivity;
    final float scale;

    GiftPurchaseScaledImageGetter(SVipMallGiftPurchaseActivity activity, float f) {
        purchaseActivity = activity;
        scale = f;
    }

    @Override
    public Drawable getDrawable(String resId) {
        // A scale of 30 gives 1.25 × 30 = 37.5, which the cast truncates to 37-pixel square
        // bounds.
        int size = (int) (1.25F * scale);
        int id = Integer.parseInt(resId);

        Drawable drawable = purchaseActivity.getResources().getDrawable(id);

        drawable.setBounds(0, 0, size == 0 ? drawable.getIntrinsicWidth() : size, size);
        return drawable;
    }
}

/*
 * Supplies inline images for Html text on the purchase screen, reading each img source string as a
 * drawable resource id.
 */
package com.netease.vshow.android.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.yese.R;

class GiftPurchaseDimenImageGetter implements Html.ImageGetter {

    final SVipMallGiftPurchaseActivity purchaseActivity;

    GiftPurchaseDimenImageGetter(SVipMallGiftPurchaseActivity activity) {
        purchaseActivity = activity;
    }

    @Override
    public Drawable getDrawable(String resId) {
        // Icons are drawn square at 1.25 times the mall_car_name dimension. A 16 px dimension
        // gives 20 px bounds, and the cast drops any fraction.
        int size = (int) (1.25F * purchaseActivity.getResources().getDimension(
                R.dimen.mall_car_name));
        // A source that is not a decimal integer makes parseInt throw NumberFormatException.
        int id = Integer.parseInt(resId);

        Drawable drawable = purchaseActivity.getResources().getDrawable(id);

        drawable.setBounds(0, 0, size == 0 ? drawable.getIntrinsicWidth() : size, size);
        return drawable;
    }
}

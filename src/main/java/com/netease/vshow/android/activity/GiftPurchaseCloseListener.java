/*
 * Click listener that ends the whole gift purchase activity by calling finish, instead of closing
 * a dialog.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class GiftPurchaseCloseListener implements View.OnClickListener {

    final SVipMallGiftPurchaseActivity purchaseActivity;

    GiftPurchaseCloseListener(SVipMallGiftPurchaseActivity activity) {
        purchaseActivity = activity;
    }

    @Override
    public void onClick(View view) {
        purchaseActivity.finish();
    }
}

/*
 * Click listener that dismisses the dialog it was built with and leaves the purchase activity
 * open.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class GiftPurchaseCancelListener implements View.OnClickListener {

    final SVipMallGiftPurchaseActivity purchaseActivity;
    final Dialog dialog;

    GiftPurchaseCancelListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        purchaseActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the dialog given at construction and leaves the purchase activity
 * running.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class GiftPurchaseDismissListener implements View.OnClickListener {

    final SVipMallGiftPurchaseActivity purchaseActivity;
    final Dialog dialog;

    GiftPurchaseDismissListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        purchaseActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

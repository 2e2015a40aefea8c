/*
 * Handles the recharge button of the purchase dialog. A logged-out user gets the login prompt
 * fragment. A logged-in user is tracked and sent to the recharge screen with a fade.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;

class GiftPurchaseRechargeListener implements View.OnClickListener {

    final SVipMallGiftPurchaseActivity purchaseActivity;
    final Dialog dialog;

    GiftPurchaseRechargeListener(SVipMallGiftPurchaseActivity activity, Dialog dialog) {
        purchaseActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The login check comes first, so the recharge event is tracked only for logged-in users.
        if (!LoginInfo.isLogin()) {
            (new LoginPromptDialog()).show(purchaseActivity.getSupportFragmentManager(),
                    "loginWindowDialogFragment");
        } else {            
            DATracker.getInstance().trackEvent("shop_recharge", "充值相关",
                    "商城购买时余额不足");
            Intent intent = new Intent(purchaseActivity, RechargeNewActivity.class);
            purchaseActivity.startActivityWithFade(intent);
        }
        // This runs on both branches, so the dialog closes whether the user went to login or to
        // recharge.
        dialog.dismiss();
    }
}

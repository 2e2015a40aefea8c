/*
 * Handles the buy button of a purchase dialog: a logged-out user gets a login prompt, a logged-in
 * user is tracked and sent to the recharge screen, and the dialog closes either way.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.dialog.LoginPromptDialog;
import com.netease.vshow.android.entity.LoginInfo;

class PropPurchaseBuyClickListener implements android.view.View.OnClickListener {
                       
                final PropPurchaseActivity activity;
                final Dialog dialog;

                PropPurchaseBuyClickListener(PropPurchaseActivity activity, Dialog dialog) {
                        this.activity = activity;
                        this.dialog = dialog;
                }

                @Override
                public void onClick(View arg0) {
                        if (!LoginInfo.isLogin()) {
                                // This LoginPromptDialog is a local that exists only in this
                                // branch and shadows the dialog field while in scope.
                                LoginPromptDialog dialog = new LoginPromptDialog();
                                dialog.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");

                        } else {
                                DATracker.getInstance().trackEvent("shop_recharge", "充值相关", "商城购买时余额不足");

                                Intent intent = new Intent(activity, RechargeNewActivity.class);
                                activity.startActivityWithFade(intent);
                        }
                        // Outside the branch, dialog means the field again, so the purchase dialog
                        // passed in is dismissed after the prompt or the recharge screen has been
                        // started.
                        dialog.dismiss();

                }
        }

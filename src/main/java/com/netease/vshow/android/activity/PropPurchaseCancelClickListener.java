/*
 * Closes the purchase dialog it was given when the cancel button is clicked, with no other effect.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class PropPurchaseCancelClickListener implements android.view.View.OnClickListener {
                        
                final PropPurchaseActivity activity;
                final Dialog dialog;

                PropPurchaseCancelClickListener(PropPurchaseActivity activity, Dialog dialog) {
                        this.activity = activity;
                        this.dialog = dialog;
                }

                @Override
                public void onClick(View arg0) {
                        // Only the dialog closes; the purchase screen itself stays open.
                        dialog.dismiss();
                }
        }

/*
 * Cancel-button handler for a SettingActivity dialog: it only dismisses the dialog it was
 * constructed with and leaves the activity untouched.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class SettingDialogCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final SettingActivity activity;

    SettingDialogCancelListener(final SettingActivity sSettingActivity, final Dialog dialog) {
        this.activity = sSettingActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}

/*
 * Confirm handler for the logout dialog. It runs these steps in order: refreshes the login button,
 * dismisses the dialog, logs out, starts MainActivity and finishes the settings screen.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class SettingLogoutConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final SettingActivity activity;

    SettingLogoutConfirmListener(final SettingActivity sSettingActivity, final Dialog dialog) {
        this.activity = sSettingActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        this.activity.updateLoginButton();
        this.dialog.dismiss();
        this.activity.logout();
        final Intent intent = new Intent(this.activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and clears the
        // activities above it in the task, so the settings screen does not stay underneath.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

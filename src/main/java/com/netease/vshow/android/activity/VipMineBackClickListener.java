/*
 * Back-button handler for SVipMineActivity. In edit mode with a loaded user, it asks
 * mineEditFragment to check that user for changes and stays on the page. Otherwise it finishes and
 * starts MainActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

class VipMineBackClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    VipMineBackClickListener(final SVipMineActivity sVipMineActivity) {
        this.activity = sVipMineActivity;
    }

    @Override // android.view.View$OnClickListener
    public void onClick(final View view) {
        // The conditions short-circuit: if userModel or its user is null, the page closes even in
        // edit mode.
        if (this.activity.editModel.isEdit() && this.activity.userModel != null && this.activity.userModel.getUser() != null) {
            this.activity.mineEditFragment.checkUserChanged(this.activity.userModel.getUser());
            return;
        }
        this.activity.finish();
        final Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
    }
}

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
        if (this.activity.editState.isEdit() && this.activity.userInfo != null && this.activity.userInfo.getUser() != null) {
            this.activity.profileEditor.confirmSave(this.activity.userInfo.getUser());
            return;
        }
        this.activity.finish();
        final Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(intent);
    }
}

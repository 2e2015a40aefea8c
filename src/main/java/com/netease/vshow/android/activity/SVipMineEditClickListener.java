/*
 * Switches SVipMineActivity's edit model into edit mode, but only once a user model holding a
 * loaded user exists; otherwise the click does nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class SVipMineEditClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    SVipMineEditClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userModel != null && activity.userModel.getUser() != null) {
            activity.getEditModel().setEdit(true);
        }
    }
}

/*
 * Puts the mine screen's edit model into edit mode on click, but only once a user model with a
 * user has been loaded.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class MineEditEnableClickListener implements View.OnClickListener {
        final MineActivity activity;

    MineEditEnableClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		if (activity.userModel == null
                || activity.userModel.getUser() == null)
			return;
		activity.getEditModel().setEdit(true);
	}
}

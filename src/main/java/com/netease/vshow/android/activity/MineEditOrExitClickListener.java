/*
 * Handles the mine screen's edit-or-exit button: in edit mode it asks the edit fragment to check
 * the current user for changes, otherwise it closes the screen and opens MainActivity.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

class MineEditOrExitClickListener implements View.OnClickListener {
        final MineActivity activity;

    MineEditOrExitClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
		if (activity.editModel.isEdit()) {
            activity.mineEditFragment
					.checkUserChanged(activity.userModel.getUser());
		} else {
            activity.finish();
			Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
		}
	}
}

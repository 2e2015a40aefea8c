/*
 * Switches the profile screen between the edit and info fragments whenever an edit change is
 * signalled, deciding by the current state of the activity's editModel.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.event.EditChangeListener;
import com.netease.vshow.android.event.UserChangeEvent;

class MineEditListener implements EditChangeListener {
    final MineActivity activity;

    MineEditListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditChanged(UserChangeEvent event) {
        if (activity.editModel.isEdit()) {
            activity.showEditFragment();
        } else {
            activity.showInfoFragment();
        }
    }
}

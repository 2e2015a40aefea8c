/*
 * On each profile change event, shows the edit fragment when the edit model is in edit mode and
 * the info fragment otherwise, keeping the visible fragment in step with that flag.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.event.EditChangeListener;
import com.netease.vshow.android.event.UserChangeEvent;

class SVipMineUserListener implements EditChangeListener {
    final SVipMineActivity activity;

    SVipMineUserListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileChanged(UserChangeEvent event) {
        if (activity.editModel.isEdit()) {
            activity.showMineEditFragment();
        } else {
            activity.showMineInfoFragment();
        }
    }
}

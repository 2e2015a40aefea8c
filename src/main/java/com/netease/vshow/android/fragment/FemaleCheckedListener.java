/*
 * Sets the edited user's sex to 2 when the female radio becomes checked; unchecking is ignored,
 * and nothing happens before a user is set.
 */
package com.netease.vshow.android.fragment;

import android.widget.CompoundButton;

class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MineEditFragment this$0;

    FemaleCheckedListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && this$0.user != null){
            this$0.user.setSex(2);
        }
    }
}

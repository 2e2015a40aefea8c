/*
 * Sets the edited user's sex to 1 when the male radio becomes checked; unchecking is ignored, and
 * nothing happens before a user is set.
 */
package com.netease.vshow.android.fragment;

import android.widget.CompoundButton;

class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MineEditFragment this$0;

    MaleCheckedListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && this$0.user != null){
            this$0.user.setSex(1);
        }
    }
}

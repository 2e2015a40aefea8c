/*
 * Sends the edited profile to the server through saveUser when the save button is clicked.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    private final MineEditFragment this$0;

    SaveClickListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this$0.saveUser();
    }
}

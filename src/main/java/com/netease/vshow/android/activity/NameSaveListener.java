/*
 * Click handler that passes the nickname check to the activity's validateNick on every press.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class NameSaveListener implements View.OnClickListener {
    final MineEditNameActivity activity;

    NameSaveListener(MineEditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateNick();
    }
}

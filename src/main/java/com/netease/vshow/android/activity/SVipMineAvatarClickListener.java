/*
 * Opens MineEditAvatarActivity for a result, so SVipMineActivity receives the outcome in
 * onActivityResult under request code 4.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

class SVipMineAvatarClickListener implements View.OnClickListener {
    final SVipMineActivity activity;

    SVipMineAvatarClickListener(SVipMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, MineEditAvatarActivity.class);
        activity.startActivityForResult(intent, 4);
    }
}

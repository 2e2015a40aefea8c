/*
 * Starts MineEditNameActivity for result with request code 1, passing the current nick and user ID
 * when a user is loaded, and slides it in from the right.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineEditNameActivity;
import com.netease.vshow.android.yese.R;

class EditNameClickListener implements View.OnClickListener {
    private final MineEditFragment this$0;

    EditNameClickListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // getIntent returns the activity's own Intent object, so these extras and the class change
        // stay on it after this call.
        Intent i = this$0.activity.getIntent();
        if (this$0.user != null) {
            i.putExtra("nickName", this$0.user.getNick());
            i.putExtra("userId", this$0.user.getUserId());
        }
        i.setClass(this$0.activity, MineEditNameActivity.class);
        this$0.activity.startActivityForResult(i, 1);
        this$0.activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}

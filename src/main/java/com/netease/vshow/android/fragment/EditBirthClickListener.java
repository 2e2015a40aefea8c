/*
 * Opens the birthday editor on click. It points the host activity's own launch Intent at
 * MineEditBirthActivity and adds the current birthday when a user is loaded. It then starts that
 * Intent for result with request code 2 and slides it in from the right.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineEditBirthActivity;
import com.netease.vshow.android.yese.R;

class EditBirthClickListener implements View.OnClickListener {
    private final MineEditFragment this$0;

    EditBirthClickListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent i = this$0.activity.getIntent();
        i.setClass(this$0.activity, MineEditBirthActivity.class);
        if (this$0.user != null) {
            i.putExtra("birthday", this$0.user.getBirthday());
        }
        this$0.activity.startActivityForResult(i, 2);
        this$0.activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}

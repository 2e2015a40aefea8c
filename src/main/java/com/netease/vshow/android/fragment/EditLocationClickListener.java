/*
 * Opens the location editor on click, sending the user's province, city and area as extras when a
 * user is loaded. It starts MineEditLocationActivity for result with request code 3, which keeps
 * this result apart from the name (1) and birthday (2) editors.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineEditLocationActivity;
import com.netease.vshow.android.yese.R;

class EditLocationClickListener implements View.OnClickListener {
    private final MineEditFragment this$0;

    EditLocationClickListener(MineEditFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent i = this$0.activity.getIntent();
        i.setClass(this$0.activity, MineEditLocationActivity.class);
        if (this$0.user != null) {
            i.putExtra("province", this$0.user.getProvince());
            i.putExtra("city", this$0.user.getCity());
            i.putExtra("area", this$0.user.getArea());
        }
        this$0.activity.startActivityForResult(i, 3);
        this$0.activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}

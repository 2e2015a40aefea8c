/*
 * Click handler that opens MineEditIntroActivity for a result, passing the current intro along. It
 * uses a slide-in transition.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.MineEditIntroActivity;
import com.netease.vshow.android.yese.R;

class EditIntroClickListener implements View.OnClickListener{

    final MineEditFragment panel;
    
    EditIntroClickListener(MineEditFragment panel) {
        this.panel = panel;
    }
    
    @Override
    public void onClick(View v) {
        // The host activity's own intent is reused, so any extras already on it are sent too. The
        // intro extra is added only when a user is loaded.
        Intent i = panel.activity.getIntent();
        if (panel.user != null) {
            i.putExtra("intro", panel.user.getIntro());
        }
        i.setClass(panel.activity, MineEditIntroActivity.class);
        // request code of the intro editor result
        panel.activity.startActivityForResult(i,
                6);
        panel.activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

}

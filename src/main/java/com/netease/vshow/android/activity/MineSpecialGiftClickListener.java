/*
 * Hides the mine screen's gift view and opens SpecialActivity with a fixed first-pay gift page URL
 * and a title taken from string resources.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.yese.R;

class MineSpecialGiftClickListener implements View.OnClickListener {
	final MineActivity activity;
	MineSpecialGiftClickListener(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // INVISIBLE hides the view but keeps its space in the layout.
        activity.giftView.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(activity,
				SpecialActivity.class);
		intent.putExtra("url",
                "http://www.liveshow.example/special/firstpaygift/");
		intent.putExtra("title",
				activity.getResources().getString(R.string.new_huge_gift));
		activity.startActivity(intent);

    }
}

/*
 * Opens the avatar editing screen from the mine screen when its view is clicked.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

class MineEditAvatarClickListener implements View.OnClickListener {
		final MineActivity activity;
		MineEditAvatarClickListener(MineActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity, MineEditAvatarActivity.class);

			// Request code 4 is the value the activity's onActivityResult receives when the avatar
			// screen returns.
			activity.startActivityForResult(intent, 4);
		}

	}

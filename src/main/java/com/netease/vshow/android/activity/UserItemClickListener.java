/*
 * On click, shows the activity's loading indicator first and then starts loading the user items,
 * so the indicator is up while loading runs.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class UserItemClickListener implements View.OnClickListener {
    final UserItemActivity activity;

    UserItemClickListener(UserItemActivity userItemActivity) {
        activity = userItemActivity;
    }

	@Override
	public void onClick(View view) {
        activity.loadView.showLoading();
        activity.loadUserItems();
	}

}

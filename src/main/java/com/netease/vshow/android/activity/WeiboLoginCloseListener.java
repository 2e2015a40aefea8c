/*
 * Closes the login screen on click by finishing the activity, without setting a result or any
 * state.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class WeiboLoginCloseListener implements View.OnClickListener {
    final WeiboLoginActivity activity;

    WeiboLoginCloseListener(WeiboLoginActivity weiboLoginActivity) {
        activity = weiboLoginActivity;
    }

	@Override
	public void onClick(View view) {
        activity.finish();
	}

}

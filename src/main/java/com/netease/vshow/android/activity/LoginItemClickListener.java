/*
 * Moves focus to the password field when an item in the login list is picked, whatever its
 * position or id.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class LoginItemClickListener implements AdapterView.OnItemClickListener {

	private final LoginActivity activity;
	
	LoginItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.passwordEdit.requestFocus();
	}

}

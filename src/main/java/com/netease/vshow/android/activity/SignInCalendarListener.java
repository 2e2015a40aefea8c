/*
 * Calendar listener for the sign-in screen. Once the calendar view exists, a logged-in user's
 * sign-in information is requested. Tapping a date does nothing.
 */
package com.netease.vshow.android.activity;

import android.view.View;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.lib.caldroid.CaldroidListener;

import java.util.Date;

class SignInCalendarListener extends CaldroidListener {

	final SignInActivity signInActivity;

	SignInCalendarListener(SignInActivity activity) {
		super();
		signInActivity = activity;
	}

	@Override
	public void onCaldroidViewCreated() {
		super.onCaldroidViewCreated();
		// A logged-out user gets no request.
		if (LoginInfo.isLogin()) {
			signInActivity.requestSignInfo();
		}
	}

	@Override
	public void onSelectDate(Date date, View view) {
	}
}

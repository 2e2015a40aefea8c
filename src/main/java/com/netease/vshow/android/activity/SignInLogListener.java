/*
 * Callback for the sign-in status request. A response string is logged and passed to
 * SignInActivity.handleSignStatusResponse. An error only logs its code and tells the user nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.Logger;

class SignInLogListener implements ApiCallback {

	final SignInActivity signInActivity;

	SignInLogListener(SignInActivity activity) {
		signInActivity = activity;
	}

	@Override
	public void onError(int errorCode) {
		Logger.debug("riley", (new StringBuilder("errorCode ")).append(errorCode)
				.toString());
	}

	@Override
	public void onSuccess(String s) {
		Logger.debug("riley", s);
		signInActivity.handleSignStatusResponse(s);
	}
}

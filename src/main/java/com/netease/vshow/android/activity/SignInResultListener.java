/*
 * Callback for the sign-in action itself. Success passes the response string to
 * SignInActivity.handleSignResponse. Failure logs the code and shows a long toast saying sign-in
 * failed.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.utils.ApiCallback;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.yese.R;

class SignInResultListener implements ApiCallback {

	final SignInActivity signInActivity;

	SignInResultListener(SignInActivity activity) {
		signInActivity = activity;
	}

	@Override
	public void onError(int errorCode) {
		Logger.debug("riley", (new StringBuilder()).append(errorCode)
				.append(" error").toString());
		// Unlike the status callback, this one shows errors to the user.
		String failStr = signInActivity.getResources().getString(
				R.string.sign_toast_fail_sign);
		Toast.makeText(signInActivity, failStr, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(String s) {
		Logger.debug("riley", (new StringBuilder("success")).append(s).toString());
		signInActivity.handleSignResponse(s);
	}
}

package com.netease.vshow.android.view;

/**
 * A logged-out user tapped something that needs a login.
 */
public interface LoginRequiredListener {

	void onLoginRequired();
}

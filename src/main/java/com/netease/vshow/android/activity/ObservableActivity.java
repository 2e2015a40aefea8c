/*
 * Base screen that receives login and logout broadcasts for its whole lifetime. onCreate registers
 * a LoginStateReceiver built with this activity for both actions, and onDestroy unregisters it.
 * Subclasses supply onLoginSucceeded and onLogoutSucceeded.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class ObservableActivity extends BaseFragmentActivity {

	private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

	protected abstract void onLoginSucceeded(Intent intent);

	protected abstract void onLogoutSucceeded(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.netease.vshow.android.LOGIN_SUCCEEDED");
		intentFilter.addAction("com.netease.vshow.android.LOGOUT_SUCCEEDED");
		this.registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(loginReceiver);
	}
}

/*
 * Base screen for logging out through the shared NELoginAPIFactory instance. onCreate registers a
 * Handler whose callback gets this activity. logout runs the parent's logout and then requests
 * logout, keeping the returned id in requestId. onDestroy unregisters and clears the handler.
 */
package com.netease.vshow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.utils.Logger;

public abstract class NELogoutAPIAbstractActivity extends BaseFragmentActivity {

	protected abstract void handleMessage(Message mesage, int taskID);

	private Context context = null;

	@Override
	/** 退出登录 */
	public void logout() {
		super.logout();
		// The parent's logout runs before the library request is sent.
		requestId = NELoginAPIFactory.getInstance().requestLogout();
	};

	protected void clearLoginData() {
		NEConfig.clearLoginData();
	}

	int requestId = 0;

	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		NELoginAPIFactory.getInstance().registerHandler(handler);
		context = this;
		Logger.log("NELogoutAPIAbstractActivity",
				"onCreate int task " + this.getTaskId());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// removeHandler is called before the field is nulled because it needs the same instance
		// that was registered.
		NELoginAPIFactory.getInstance().removeHandler(handler);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		context = null;
		System.gc();

		Logger.log("NELogoutAPIAbstractActivity", "onDestroy");
	}

	/**
	 * Initialized as a field, so it already exists when onCreate registers it.
	 */
	Handler handler = new Handler(new NELogoutHandlerCallback(this));

}

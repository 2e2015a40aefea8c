/*
 * Callback for the recharge web view screen: cancel sets result code 10002 and closes the screen,
 * while confirm does nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.ActionCallback;

class RechargeWebviewCallback implements ActionCallback {
		final RechargeWebviewActivity activity;
		RechargeWebviewCallback(RechargeWebviewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCancel() {
			activity.setResult(10002);
			activity.finish();
		}

		@Override
		public void onConfirm() {
		}
	}

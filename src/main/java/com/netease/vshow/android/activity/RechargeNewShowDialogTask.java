/*
 * Runnable that shows the new recharge screen's progress dialog; it pairs with the hide and
 * dismiss tasks.
 */
package com.netease.vshow.android.activity;

class RechargeNewShowDialogTask implements Runnable {
		final RechargeNewActivity activity;
		RechargeNewShowDialogTask(RechargeNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
            activity.rechargeNewActivityProgressDialog.show();
        }
    }

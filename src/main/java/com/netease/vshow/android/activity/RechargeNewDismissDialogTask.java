/*
 * Runnable that dismisses the new recharge screen's progress dialog, unlike the hide task, which
 * only hides it.
 */
package com.netease.vshow.android.activity;

class RechargeNewDismissDialogTask implements Runnable {
		final RechargeNewActivity activity;
		RechargeNewDismissDialogTask(RechargeNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
            activity.rechargeNewActivityProgressDialog.dismiss();
        }
    }

/*
 * Runnable that hides the new recharge screen's progress dialog without dismissing it, so the show
 * task can display it again.
 */
package com.netease.vshow.android.activity;

class RechargeNewHideDialogTask implements Runnable {
		final RechargeNewActivity activity;
		RechargeNewHideDialogTask(RechargeNewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
            activity.rechargeNewActivityProgressDialog.hide();
        }
    }

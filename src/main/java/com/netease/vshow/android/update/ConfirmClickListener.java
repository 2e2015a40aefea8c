/*
 * Handles the update dialog's confirm button by dismissing the dialog and then calling the owner's
 * listener onConfirm, if a listener is set.
 */
package com.netease.vshow.android.update;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final UpdateDialog owner;

	ConfirmClickListener(UpdateDialog updatedialog, Dialog dialog) {
		owner = updatedialog;
		this.dialog = dialog;
	}

	final Dialog dialog;

	public void onClick(View view) {
		dialog.dismiss();
		if (owner.listener != null) {
			owner.listener.onConfirm();
		}
	}
}

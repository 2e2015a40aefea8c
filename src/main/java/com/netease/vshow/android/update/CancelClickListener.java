/*
 * Handles the update dialog's cancel button: it dismisses the dialog, then exits the whole app
 * when the owning dialog is forced, or otherwise calls the listener's onCancel if one is set.
 */
package com.netease.vshow.android.update;

import android.app.Dialog;
import android.view.View;

import com.netease.vshow.android.context.VshowApplication;

class CancelClickListener implements View.OnClickListener {
	final UpdateDialog owner;

	CancelClickListener(UpdateDialog updatedialog, Dialog dialog) {
		owner = updatedialog;
		this.dialog = dialog;
	}

	final Dialog dialog;

	public void onClick(View view) {
		dialog.dismiss();
		if (owner.forced) {
			((VshowApplication) (owner.activity.getApplication())).exitApp();
		} else if (owner.listener != null) {
			owner.listener.onCancel();
		}
	}
}

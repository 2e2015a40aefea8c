/*
 * Click listener that dismisses the Dialog given at construction whenever a view it is attached to
 * is clicked.
 */
package com.netease.vshow.android.adapter;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
	
	final UserItemAdapter owner;
	final Dialog dialog;
	
	DismissDialogListener(UserItemAdapter owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}

/*
 * Receives which button the user pressed in an UpdateDialog.
 */
package com.netease.vshow.android.update;

public interface UpdateDialogListener {

	public abstract void onConfirm();
	
	public abstract void onCancel();
}

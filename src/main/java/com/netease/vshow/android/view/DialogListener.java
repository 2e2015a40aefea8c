package com.netease.vshow.android.view;

/**
 * Told when the guard badge of BoardGuardView is tapped, so the owner can close its dialogs.
 */
public interface DialogListener {

	void onClose();
}

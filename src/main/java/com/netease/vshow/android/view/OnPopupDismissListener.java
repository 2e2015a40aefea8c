/*
 * Declares one no-argument callback, onDismiss, that returns nothing.
 */
package com.netease.vshow.android.view;

public interface OnPopupDismissListener {
	void onDismiss();
}

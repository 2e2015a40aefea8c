/*
 * Callbacks for CommonDialog's two buttons, invoked after it dismisses.
 */
package com.netease.vshow.android.dialog;

public interface DialogActionListener {
	public void onPositiveClick();
	public void onNegativeClick();
}

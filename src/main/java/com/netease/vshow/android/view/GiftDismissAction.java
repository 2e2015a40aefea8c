/*
 * Callback with one no-argument method, onDismiss.
 */
package com.netease.vshow.android.view;

public interface GiftDismissAction {
	
	void onDismiss();

}

/*
 * Callback with one no-argument action, onAction.
 */
package com.netease.vshow.android.view;

public interface GiftBlankClickAction {
	
	void onAction();

}

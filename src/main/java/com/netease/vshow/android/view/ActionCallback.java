package com.netease.vshow.android.view;

/**
 * Callback of SoftEditText. A listener overrides the call it is registered for: onPanelAction
 * for setPanelListener, onHide for setOnSoftKeyboardHideListener.
 */
public interface ActionCallback {

	/** The input closed the soft keyboard; the speak panel should react. */
	default void onPanelAction() {
	}

	/** The soft keyboard was hidden with the back key. */
	default void onHide() {
	}
}

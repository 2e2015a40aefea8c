package com.netease.vshow.android.view;

/**
 * Keyboard states of KeyboardListenRelativeLayout: -1 first layout, -2 hidden, -3 shown.
 */
public interface KeyboardStateListener {

	void onKeyboardStateChanged(int state);
}

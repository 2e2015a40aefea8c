/*
 * Passes a back-key release that reaches the field before the input method to two optional
 * callbacks, set through the setters. The key then still goes to EditText's own pre-IME handling,
 * so the keyboard closes as usual.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key which closes the soft keyboard, so the speak panel can
 * follow.
 */
public class SoftEditText extends EditText {

	private ActionCallback panelListener;
	private ActionCallback hideListener;

	public SoftEditText(Context context) {
		super(context);
	}

	public SoftEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanelListener(ActionCallback listener) {
		panelListener = listener;
	}

	public void setOnSoftKeyboardHideListener(ActionCallback listener) {
		hideListener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so one press fires each callback once rather than on both down
		// and up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (hideListener != null) {
				hideListener.onHide();
			}
			if (panelListener != null) {
				panelListener.onPanelAction();
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}
}

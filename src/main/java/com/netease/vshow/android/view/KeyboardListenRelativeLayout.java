/*
 * Infers soft-keyboard state from the layout's bottom edge and reports it through codes -1 (first
 * layout), -3 (shown) and -2 (hidden). onLayout keeps the largest bottom seen. A smaller bottom
 * counts as shown, and returning to that maximum afterwards counts as hidden.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.utils.Logger;

/**
 * 通过布局底部的变化判断键盘的弹出与隐藏
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
	private static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();
	private boolean initialized = false;
	private boolean keyboardShown = false;
	private int maxHeight;
	private KeyboardStateListener stateListener;
	
	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyboardStateListener(KeyboardStateListener listener) {
		stateListener = listener;
	}

	/** 
	 * 布局更新的时候都会调用
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first layout only records the maximum, so neither check below fires on it.
		if (!initialized) {
			initialized = true;
			maxHeight = b;
			if (stateListener != null) {
				stateListener.onKeyboardStateChanged(-1);
			}
		} else {
			//如果界面发生大小改变，取当中最大值
			maxHeight = maxHeight < b ? b : maxHeight;
		}
		
		//1.键盘显示
		//bottom 小于记录的最大值，说明键盘弹出来了
		if (initialized && maxHeight > b) {
			keyboardShown = true;
			if (stateListener != null) {
				stateListener.onKeyboardStateChanged(-3);
				Logger.debug("devlog", "KEYBOARD_STATE_SHOW---->");
			}
		}
		
		//2.键盘隐藏
		//键盘显示过，且 bottom 恢复到最大值
		if (initialized && keyboardShown && maxHeight == b) {
			keyboardShown = false;
			if (stateListener != null) {
				stateListener.onKeyboardStateChanged(-2);
				Logger.debug("devlog", "KEYBOARD_STATE_HIDE---->");
			}
		}
	}
	
	/** 
	 * 大小改变调用
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only logs; keyboard detection relies entirely on onLayout.
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.debug("devlog", "onSizeChanged---->");
		if (h < oldh) {
			Logger.debug("devlog", "smaller---->");
		}
	}
}

package com.netease.vshow.android.view;

import android.view.View;

/**
 * A board item that shows content on the live board.
 */
public interface BoardContentProvider {

	/** Builds a new view with the current content, or null while there is none. */
	View createView();

	/** The view that shows the content: the board item itself. */
	default View getContentView() {
		return (View) this;
	}
}

package com.netease.vshow.android.view;

import android.view.View;

/**
 * A board item that shows content on the live board.
 */
public interface BoardContentProvider {

	/** Builds a new view with the current content, or null while there is none. */
	View createView();

	/** The view that the board's switch animates: a detached copy of the content, as the item itself stays in the layout. */
	default View getContentView() {
		return createView();
	}
}

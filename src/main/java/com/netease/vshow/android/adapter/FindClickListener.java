/*
 * Forwards a tap on a row's content area to FindAdapter.handleItemClick, using the position fixed
 * when the row was bound.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class FindClickListener implements View.OnClickListener {

	final FindAdapter adapter;
	
	final int position;

	FindClickListener(FindAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.handleItemClick(position);
	}

}

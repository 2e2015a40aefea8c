/*
 * Caches the child views of one gift quantity row, so GiftNumberAdapter can refill a recycled row
 * without repeated findViewById calls.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftNumberViewHolder {

	public TextView numText;
	
	public TextView infoText;
	
	public TextView otherText;
	
	public LinearLayout selectLayout;
	
	public View line;

	final LiveGiftNumberSendListView listView;

	public GiftNumberViewHolder(LiveGiftNumberSendListView listView) {
		this.listView = listView;
	}
}

/*
 * Keeps a province row's background layout and title view so ProvinceAdapter can restyle a
 * recycled row.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

public class ProvinceViewHolder {
	final ProvinceAdapter adapter;
	
	public TextView titleView;
	
	public View itemLayout;
	
	public ProvinceViewHolder(ProvinceAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Defines a content item that builds or rebinds its own view and reports whether it spans the full
 * row.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface ContentItem {

	public View createView(Context context, View convertView, LayoutInflater inflater);
	
	public boolean isFullSpan();
}

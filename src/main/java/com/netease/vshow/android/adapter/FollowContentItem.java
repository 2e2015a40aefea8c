/*
 * Wraps one pre-built view as a content item that always spans the full row. createView inflates
 * the follow layout or reuses the given view, then finds its container. It moves the wrapped view
 * into that container, detaching it from any earlier parent first.
 */
package com.netease.vshow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.vshow.android.yese.R;

public class FollowContentItem implements ContentItem {

	private View contentView;
	private LinearLayout container;

	public FollowContentItem(View contentView) {
		this.contentView = contentView;
	}

	public int getLayoutId() {
		return R.layout.mine_follow_content_layout;
	}

	@Override
	public View createView(Context context, View convertView,
			LayoutInflater inflater) {
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(getLayoutId(), null);
			view.setTag(container);
		} else {
			view = convertView;
			container = (LinearLayout) view.getTag();
		}
		container = (LinearLayout) view
				.findViewById(R.id.mine_follow_ll);
		// A view can only have one parent, so detach it before re-adding
		if (((ViewGroup)contentView.getParent())!= null) {
			((ViewGroup)contentView.getParent()).removeView(contentView);
		}
		// Binding the item to a second cell moves the wrapped view out of the first cell.
		container.addView(contentView);
		return view;
	}

	@Override
	public boolean isFullSpan() {
		return true;
	}

}

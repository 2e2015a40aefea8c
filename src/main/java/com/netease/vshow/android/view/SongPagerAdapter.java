/*
 * Supplies the song popup's two pages from views the popup has already built: page 0 is the
 * anchor's song list, or a forbid notice when ordering is disabled, and page 1 is the order list.
 */
package com.netease.vshow.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.vshow.android.yese.R;

class SongPagerAdapter extends android.support.v4.view.PagerAdapter {

	final SongPopupWindow popup;

	SongPagerAdapter(SongPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough here.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		switch (position) {
		case 0:
			// The anchor's setting is read each time the page is created, and songListLayout and
			// orderListView must already exist, so initListViews has to run before this adapter is
			// set.
			if (popup.activity.getAnchor().isForbidOrderSong()) {
				View forbidLayout = LayoutInflater.from(popup.activity)
						.inflate(R.layout.live_song_forbid_layout, null);
				container.addView(forbidLayout);
				return forbidLayout;
			} else {
				container.addView(popup.songListLayout);
				return popup.songListLayout;
			}
		case 1:
			container.addView(popup.orderListView);
			return popup.orderListView;
		}
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal is by the page view itself, so child order in the container does not matter.
		container.removeView((View) object);
	}
}

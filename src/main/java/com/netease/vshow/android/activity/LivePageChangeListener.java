/*
 * Keeps the live room's tab state in step with the pager. Page 0 shows the speak and board
 * fragments and enables board messages; any other page hides both. Each known page then sets
 * isPublicChatTab and the selected tab, and pages 1 and 3 also refresh their fragments.
 */
package com.netease.vshow.android.activity;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.netease.vshow.android.utils.TrackEvents;

public class LivePageChangeListener implements ViewPager.OnPageChangeListener {
	private final LiveActivity activity;

	public LivePageChangeListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The show/hide transaction is committed before selectTab and the fragment refreshes run.
		FragmentTransaction ft = activity.fragmentManager.beginTransaction();
		if (arg0 == 0) {
			ft.show(activity.speakFragment);
			ft.show(activity.boardFragment);
			activity.boardFragment.setMessageEnabled(true);
		} else {
			ft.hide(activity.speakFragment);
			ft.hide(activity.boardFragment);
			activity.boardFragment.setMessageEnabled(false);
		}
		ft.commit();
		// Pages above 3 match no case, so isPublicChatTab and the selected tab stay as they were.
		switch (arg0) {
		case 0:
			activity.isPublicChatTab = true;
			activity.selectTab(0);
			break;
		case 1:
			activity.isPublicChatTab = false;
			activity.audienceListFragment.refresh();
			// Page 1 maps to tab value 12, while pages 0, 2 and 3 pass their own index.
			activity.selectTab(12);
			break;
		case 2:
			activity.isPublicChatTab = false;
			activity.selectTab(2);
			break;
		case 3:
			// Page 3 tracks a check-in entry event, then calls updateAnchorInfo and
			// refreshIfLoggedIn on the follow fragment.
			TrackEvents.trackCheckInEnter();
			activity.isPublicChatTab = false;
			activity.selectTab(3);
			activity.followFragment.updateAnchorInfo();
			activity.followFragment.refreshIfLoggedIn();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}

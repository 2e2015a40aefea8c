/*
 * Supplies SVipMallGiftFragment pages to a view pager and passes data on to them. getItem creates
 * each fragment once and keeps it in a field. setRatio and setGifts forward only to fragments
 * already created, so calls made before the pager has asked for a page have no effect. TITLES sets
 * the page count, so with its single entry the pager shows one page.
 */
package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vshow.android.entity.SVipMallGift;
import com.netease.vshow.android.fragment.SVipMallGiftFragment;

import java.util.List;

public class SVipMallPagerAdapter extends FragmentPagerAdapter {

	private final static String[] TITLES = {"礼物"};
	SVipMallGiftFragment giftFragment ;
	SVipMallGiftFragment secondFragment;

	public SVipMallPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			if (giftFragment == null) {
				giftFragment = new  SVipMallGiftFragment(); 
			}
		    fragment = giftFragment;
			break;
		case 1:
			if (secondFragment == null ) {
				secondFragment = new SVipMallGiftFragment();
			}
			fragment = secondFragment;
		}
		return fragment;
	}

	public void setRatio(double ratio) {
		if (secondFragment != null) {
			secondFragment.setUserBoCoin(ratio);
		}
		if (giftFragment != null) {
			giftFragment.setUserBoCoin(ratio);			
		}
	}

	public void setGifts(List<SVipMallGift> gifts) {
		if (giftFragment != null) {
			giftFragment.setGifts(gifts);
		}
	}
	
	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside TITLES; with one title, every position maps to index
		// 0.
		return TITLES[position % TITLES.length];
	}

}

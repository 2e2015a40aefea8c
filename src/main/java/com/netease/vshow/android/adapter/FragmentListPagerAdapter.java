package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager 中 Fragments的适配器.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The list is held by reference, not copied; getItem(int) reads it by index, so positions run from 0
	 * to size minus one.
	 */
	private ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

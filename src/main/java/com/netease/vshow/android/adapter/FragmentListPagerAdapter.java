package com.netease.vshow.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.x;

import java.util.ArrayList;

/**
 * Pager 中 Fragments的适配器.
 */
public class FragmentListPagerAdapter extends x {
	/**
	 * The list is held by reference, not copied; a(int) reads it by index, so positions run from 0
	 * to size minus one.
	 */
	private ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(p fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public Fragment a(int i) {
		return fragments.get(i);
	}

	@Override
	public int b() {
		return fragments.size();
	}
}

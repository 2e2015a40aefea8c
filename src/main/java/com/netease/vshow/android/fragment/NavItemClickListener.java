/*
 * Handles a tap on a navigation tab. The tab's index among its parent's children is tracked along
 * with the tab text and passed to onNavItemClick.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.netease.mobidroid.DATracker;

class NavItemClickListener implements View.OnClickListener {
final MainAnchorIndicateView view;
final String text;
NavItemClickListener(MainAnchorIndicateView view,String text) {
	this.view = view;
	this.text = text;
}
@Override
public void onClick(View v) {
    // A view without a parent has no child index, so the tap is ignored.
    if(v.getParent()!=null){
	    ViewGroup parent = (ViewGroup)v.getParent();
	    int index = parent.indexOfChild(v);
	    DATracker.getInstance().trackEvent("home_nav_"+index, "首页", "导航区-"+text);
	    if (view.tabSelectListener != null) {
	        view.tabSelectListener.onNavItemClick(v,index);
	    }
    }
}
}

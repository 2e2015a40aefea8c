package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener that stores the newly selected page index in the owner's currentPage and passes it
 * to selectPoint. The scroll callbacks do nothing.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final ChatInputFragment owner;
  TabPageChangeListener(ChatInputFragment fragment) {
    owner = fragment;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
  }
  
  @Override
  public void onPageSelected(int position) {
    // The field is set before selectPoint runs, so selectPoint sees the new page index in
    // currentPage.
    owner.currentPage = position;
    owner.selectPoint(owner.currentPage);
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
    
  }
}

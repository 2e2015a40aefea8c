package com.netease.vshow.android.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final ChatInputFragment owner;
  TabPageChangeListener(ChatInputFragment paramChatInputFragment) {
    owner = paramChatInputFragment;
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    
  }
  
  @Override
  public void onPageSelected(int paramInt) {
    owner.currentPage = paramInt;
    owner.selectPoint(owner.currentPage);
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt) {
    
  }
}

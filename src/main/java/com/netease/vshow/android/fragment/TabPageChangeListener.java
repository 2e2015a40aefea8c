package com.netease.vshow.android.fragment;

import stubs.support.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
  final ChatInputFragment owner;
  TabPageChangeListener(ChatInputFragment paramChatInputFragment) {
    owner = paramChatInputFragment;
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    
  }
  
  @Override
  public void a_(int paramInt) {
    owner.currentPage = paramInt;
    owner.updatePoints(owner.currentPage);
  }
  
  @Override
  public void b(int paramInt) {
    
  }
}

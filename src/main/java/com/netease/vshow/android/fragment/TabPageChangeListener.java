package com.netease.vshow.android.fragment;

import stubs.support.ViewPager;
import android.support.v4.view.aS;

class TabPageChangeListener implements aS {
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
    owner.selectPoint(owner.currentPage);
  }
  
  @Override
  public void b(int paramInt) {
    
  }
}

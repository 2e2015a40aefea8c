package com.netease.vshow.android.fragment;

import android.view.View;

/**
 * Runnable that, when run, makes the owning ChatInputFragment's emojiWindow view visible.
 */
class ShowViewRunnable implements Runnable {
  final ChatInputFragment owner;
  ShowViewRunnable(ChatInputFragment fragment) {
    owner = fragment;
  }
  
  @Override
  public void run() {
    owner.emojiWindow.setVisibility(View.VISIBLE);
  }
}

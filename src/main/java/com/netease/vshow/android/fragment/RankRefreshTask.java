/*
 * Timer task that clears the fragment's rank lists, so the next responses replace them, then
 * requests fresh ranks.
 */
package com.netease.vshow.android.fragment;

import java.util.TimerTask;

class RankRefreshTask extends TimerTask {
  final FamilyRankFragment outer;
  
  RankRefreshTask(FamilyRankFragment fragment) {
    super();
    outer = fragment;
  }
  
  @Override
  public void run() {
    outer.contributeRanks = null;
    outer.anchorRanks = null;
    outer.requestRanks();
  }
}

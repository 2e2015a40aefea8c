/*
 * Handles the retry button for TaiwanRankFragment by asking it to reload all three rank pages, in
 * page order.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class TaiwanRankRetryListener implements View.OnClickListener {

   final TaiwanRankFragment fragment;
   TaiwanRankRetryListener(TaiwanRankFragment fragment){
      this.fragment = fragment;
   }
   
   @Override
   public void onClick(View v) {
      fragment.loadPage(0);
      fragment.loadPage(1);
      fragment.loadPage(2);
   }
   
}

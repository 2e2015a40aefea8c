/*
 * When a gift is chosen, makes the gift layout and view-pager layout visible again, undoing
 * HideGiftViewsCallback, then sends the gift with the chosen number through sendGiftCount.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.view.GiftSelectListener;

class ShowGiftViewsCallback implements GiftSelectListener{
    final LiveGiftFragment owner;
    ShowGiftViewsCallback(LiveGiftFragment owner){
        this.owner = owner;
    }
	@Override
	public void onGiftSelected(Gift gift, int num) {
        owner.giftLayout.setVisibility(View.VISIBLE);
        owner.viewPagerLayout.setVisibility(View.VISIBLE);
        owner.sendGiftCount(gift, num);
	}

}

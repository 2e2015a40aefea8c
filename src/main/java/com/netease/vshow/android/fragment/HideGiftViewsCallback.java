/*
 * Dismiss callback that sets the owner's gift layout and view-pager layout to GONE;
 * ShowGiftViewsCallback makes them visible again.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.view.GiftDismissAction;

class HideGiftViewsCallback implements GiftDismissAction {

	final LiveGiftFragment owner;
    HideGiftViewsCallback(LiveGiftFragment owner){
        this.owner = owner;
    }
	@Override
	public void onDismiss() {
        owner.giftLayout.setVisibility(View.GONE);
        owner.viewPagerLayout.setVisibility(View.GONE);
	}

}

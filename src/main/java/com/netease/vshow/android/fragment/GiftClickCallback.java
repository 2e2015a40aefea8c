/*
 * Forwards a gift picked in a selector view to the owning fragment's sendGiftCount, passing the
 * int argument on unchanged.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.view.OnGiftSelectedListener;

class GiftClickCallback implements OnGiftSelectedListener {
    final LiveGiftFragment owner;
    GiftClickCallback(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onGiftSelected(Gift gift, int type) {
        owner.sendGiftCount(gift, type);
	}

}

/*
 * Confirmation callback for a gift: on confirm a type-12 gift goes to sendGiftOnce and a type-13
 * gift to sendAllIn. Other types, and cancel, do nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.utils.ActionCallback;

class GiftActionCallback implements ActionCallback {
    final LiveGiftFragment owner;
    final Gift gift;
    GiftActionCallback(LiveGiftFragment owner, Gift gift){
        this.owner = owner;
        this.gift = gift;
    }

	@Override
	public void onConfirm() {
		if (gift.getType() == 12)
            owner.sendGiftOnce(gift);
		else if (gift.getType() == 13)
            owner.sendAllIn(gift);
	}

	@Override
	public void onCancel() {
	}

}

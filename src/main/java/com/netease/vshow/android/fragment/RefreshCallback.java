/*
 * Panel-action callback that reopens the gift panel by calling owner.showGiftPanel.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.view.GiftPanelAction;

class RefreshCallback implements GiftPanelAction{
    final LiveGiftFragment owner;
    RefreshCallback(LiveGiftFragment owner){
        this.owner = owner;
    }

	@Override
	public void onAction() {
        owner.showGiftPanel();
	}

}

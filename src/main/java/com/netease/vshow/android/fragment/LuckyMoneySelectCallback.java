/*
 * Bridges a view's lucky-money selection event to the owning LiveGiftFragment, holding only that
 * reference and passing the entry on unchanged, with no checks.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.view.OnLuckyMoneySelectedListener;

/**
 * Sends the chosen lucky-money entry through owner.sendLuckyMoney.
 */
class LuckyMoneySelectCallback implements OnLuckyMoneySelectedListener {

    final LiveGiftFragment owner;
    LuckyMoneySelectCallback(LiveGiftFragment owner){
        this.owner=owner;
    }
	@Override
	public void onLuckyMoneySelected(LuckyMoneyEntity redPackage) {
        owner.sendLuckyMoney(redPackage);
	}

}

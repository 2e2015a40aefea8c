package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.LuckyMoneyEntity;

/**
 * 点击红包的回调
 */
public interface OnLuckyMoneySelectedListener {
	/**
	 * 当红包被点击的时候触发
	 * @param luckyMoney 点击的红包
	 */
	public void onLuckyMoneySelected(LuckyMoneyEntity luckyMoney);
}

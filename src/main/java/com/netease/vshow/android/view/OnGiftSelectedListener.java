package com.netease.vshow.android.view;

import com.netease.vshow.android.entity.Gift;

/**
 * 点击礼物的回调
 */
public interface OnGiftSelectedListener {
	/**
	 * 当礼物被点击的时候触发
	 * @param gift 点击的礼物
	 * @param count 礼物个数
	 */
	public void onGiftSelected(Gift gift,int count);
}

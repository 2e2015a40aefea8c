package com.netease.vshow.android.adapter;

/**
 * Another user's lucky money: opens the same grab page as the user's own, through
 * LuckyMoneyClickListener.
 */
class OtherLuckyMoneyClickListener extends LuckyMoneyClickListener {

	OtherLuckyMoneyClickListener(ChatMessageAdapter chatAdapter, int position) {
		super(chatAdapter, position);
	}
}

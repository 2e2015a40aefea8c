package com.netease.vshow.android.adapter;

/**
 * Avatar of another user's lucky-money message: opens the sender's member card, the same way as
 * UserInfoClickListener.
 */
class OtherLuckyMoneyAvatarClickListener extends UserInfoClickListener {

	OtherLuckyMoneyAvatarClickListener(ChatMessageAdapter chatAdapter, int position) {
		super(chatAdapter, position);
	}
}

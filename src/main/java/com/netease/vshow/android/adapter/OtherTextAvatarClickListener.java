package com.netease.vshow.android.adapter;

/**
 * Avatar of another user's text message: opens the sender's member card, the same way as
 * UserInfoClickListener.
 */
class OtherTextAvatarClickListener extends UserInfoClickListener {

	OtherTextAvatarClickListener(ChatMessageAdapter chatAdapter, int position) {
		super(chatAdapter, position);
	}
}

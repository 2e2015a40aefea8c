package com.netease.vshow.android.adapter;

/**
 * Avatar of another user's picture message: opens the sender's member card, the same way as
 * UserInfoClickListener.
 */
class OtherImageAvatarClickListener extends UserInfoClickListener {

	OtherImageAvatarClickListener(ChatMessageAdapter chatAdapter, int position) {
		super(chatAdapter, position);
	}
}

/*
 * Caches the avatar, user name and notice text of a two-line notice row for reuse through the
 * view's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class NoticeTwoLineHolder {
	final NoticeAdapter adapter;
	CircleImageView avatar;
	TextView userNameText;
	TextView noticeTypeText;

	public NoticeTwoLineHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

}

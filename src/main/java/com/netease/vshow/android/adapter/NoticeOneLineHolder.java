/*
 * Caches the avatar and the single text view of a one-line notice row, kept in the row view's tag.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class NoticeOneLineHolder {
	final NoticeAdapter adapter;
	CircleImageView avatar;
	TextView noticeText;

	public NoticeOneLineHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

}

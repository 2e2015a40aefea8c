/*
 * Caches the six views of a three-line notice row, including the approve button and status text,
 * so that rebinding skips findViewById.
 */
package com.netease.vshow.android.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

public class NoticeThreeLineHolder {
	final NoticeAdapter adapter;
	CircleImageView avatar;
	TextView userNameText;
	TextView noticeTypeText;
	TextView noticeMessageText;
	TextView joinPassedText;
	Button passButton;

	public NoticeThreeLineHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

}

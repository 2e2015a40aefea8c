/*
 * Shows a user's broadcast in the marquee fragment's text view, then starts the marquee. The text
 * is "sender: content" in white at size 12, followed by an appended grey suffix of " (", the from
 * label, the origin and ")" at the same size.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

/**
 *
 * 显示用户弹幕
 *
 */
class UserBroadcastTask implements Runnable {
	final MLLiveMarqueeBroadcastFragment fragment;
	final String content;
	final String origin;
	final String senderName;

	/**
	 * Arguments arrive as sender, content, origin, in that order.
	 */
	UserBroadcastTask(MLLiveMarqueeBroadcastFragment mllivemarqueebroadcastfragment, String s, String s1, String s2) {
		super();
		fragment = mllivemarqueebroadcastfragment;
		senderName = s;
		content = s1;
		origin = s2;
	}

	public void run() {
		// A null sender or content becomes the text "null" through String.valueOf and
		// StringBuilder.append.
		SpannableString spannableStringTemp = new SpannableString((new StringBuilder(String.valueOf(senderName))).append(": ").append(content).toString());

		spannableStringTemp.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannableStringTemp.length(), 33);
		spannableStringTemp.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(fragment.activity, 12F), false), 0, spannableStringTemp
				.length(), 33);
		// setText replaces the previous marquee text; the suffix is appended after it, and
		// startMarquee runs only once both parts are in the view.
		fragment.mTextView.setText(spannableStringTemp);
		String s = fragment.getActivity().getResources().getString(R.string.from);
		SpannableString spannablestring1 = new SpannableString((new StringBuilder(" (")).append(s).append(origin).append(")").toString());
		spannablestring1.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, spannablestring1.length(), 33);
		spannablestring1.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(fragment.activity, 12F), false), 0, spannablestring1
				.length(), 33);
		fragment.mTextView.append(spannablestring1);
		fragment.startMarquee();
	}
}

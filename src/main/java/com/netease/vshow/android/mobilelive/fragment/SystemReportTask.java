/*
 * Replaces the marquee fragment's text with the system-report label, a colon and the given
 * message, then starts the marquee.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

class SystemReportTask implements Runnable {
	final MLLiveMarqueeBroadcastFragment fragment;
	final String message;

	SystemReportTask(MLLiveMarqueeBroadcastFragment mllivemarqueebroadcastfragment, String s) {
		super();
		fragment = mllivemarqueebroadcastfragment;
		message = s;
	}

	/**
	 * Shows "label:message" in white at 12, sized through DensityUtils.toPx and passed as pixels.
	 * Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE.
	 */
	public void run() {
		String s = fragment.getActivity().getResources().getString(R.string.system_report);
		// A null message is appended as the text "null".
		SpannableString spannablestring = new SpannableString((new StringBuilder(String.valueOf(s))).append(":").append(message).toString());
		spannablestring.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannablestring.length(), 33);
		spannablestring.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(fragment.activity, 12F), false), 0, spannablestring
				.length(), 33);
		// setText drops any earlier marquee text before startMarquee runs on the new line.
		fragment.mTextView.setText(spannablestring);
		fragment.startMarquee();
	}
}

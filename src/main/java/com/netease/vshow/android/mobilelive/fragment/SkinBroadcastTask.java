/*
 * Fills the marquee fragment's text view with a notice that a sender gave a skin, then starts the
 * marquee. The main line joins the sender, template piece 1, the skin name, piece 2, the origin
 * and piece 3, in white at size 12. An appended suffix of " (", the from label, the origin, piece
 * 4 and ")" follows in yellow at size 11.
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
 * 显示送皮肤的弹幕
 *
 */
class SkinBroadcastTask implements Runnable {
	final MLLiveMarqueeBroadcastFragment fragment;
	final String skinName;
	final String origin;
	final String senderName;

	/**
	 * Arguments arrive as sender, skin name, origin; the origin appears both in the main line and
	 * in the suffix.
	 */
	SkinBroadcastTask(MLLiveMarqueeBroadcastFragment mllivemarqueebroadcastfragment, String s, String s1, String s2) {
		super();
		fragment = mllivemarqueebroadcastfragment;
		senderName = s;
		skinName = s1;
		origin = s2;
	}

	public void run() {
		String skin_broadcast_1 = fragment.getActivity().getResources().getString(R.string.skin_broadcast_1);
		String skin_broadcast_2 = fragment.getActivity().getResources().getString(R.string.skin_broadcast_2);
		String skin_broadcast_3 = fragment.getActivity().getResources().getString(R.string.skin_broadcast_3);
		String skin_broadcast_4 = fragment.getActivity().getResources().getString(R.string.skin_broadcast_4);
		String broadcastLabelFrom = fragment.getActivity().getResources().getString(R.string.from);
		// String.valueOf and StringBuilder.append turn a null argument into the text "null" rather
		// than failing.
		SpannableString spannablestring = new SpannableString((new StringBuilder(String.valueOf(senderName))).append(skin_broadcast_1).append(skinName).append(skin_broadcast_2).append(origin).append(skin_broadcast_3).toString());
		spannablestring.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, spannablestring.length(), 33);
		spannablestring.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(fragment.activity, 12F), false), 0, spannablestring.length(), 33);
		// setText replaces whatever the marquee showed before, append then adds the suffix after
		// it, and startMarquee runs last so it starts on the full text.
		fragment.mTextView.setText(spannablestring);

		SpannableString spannablestring2 = new SpannableString((new StringBuilder(" (")).append(broadcastLabelFrom).append(origin).append(skin_broadcast_4).append(")").toString());
		spannablestring2.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, spannablestring2.length(), 33);
		spannablestring2.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(fragment.activity, 11F), false), 0, spannablestring2.length(), 33);
		fragment.mTextView.append(spannablestring2);
		fragment.startMarquee();
	}
}

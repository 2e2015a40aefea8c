/*
 * Html.ImageGetter that reads each image source as a numeric drawable resource id and sizes the
 * drawable as a square about 1.25 times the bocoin text size.
 */
package com.netease.vshow.android.fragment;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.netease.vshow.android.yese.R;

class ResourceImageGetter implements Html.ImageGetter {
	final LiveBoardFragment fragment; 
	
	ResourceImageGetter(LiveBoardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Drawable getDrawable(String source) 
	{
		String id = source;
		// For example, a 16px text size gives 20px, with the float product truncated. A zero size
		// keeps the intrinsic width but still gives zero height.
		int px = (int) (fragment.getActivity().getResources().getDimension(R.dimen.bocoin_text_size) * 1.25f);
		// A non-numeric source makes parseInt throw NumberFormatException, and the fragment must
		// be attached for getActivity to be non-null.
		Drawable drawable = fragment.getActivity().getResources().getDrawable(
				Integer.parseInt(id));
		drawable.setBounds(0, 0, (px == 0 ? drawable.getIntrinsicWidth() : px), px);
		return drawable;
	}
}

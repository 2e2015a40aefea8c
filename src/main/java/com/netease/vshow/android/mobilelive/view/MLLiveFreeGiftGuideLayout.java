/*
 * Overlay that guides the user to the free gift. Its text gets a highlighted word, and the first
 * touch-down while it is visible hides it.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.vshow.android.yese.R;

/**
 * 房间里的免费礼物引导界面
 * 
 */
public class MLLiveFreeGiftGuideLayout extends FrameLayout {
	public MLLiveFreeGiftGuideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning false without calling super means no child receives the event, and the gesture
		// falls through to the views behind this overlay. The same tap therefore both hides the
		// overlay and reaches what lies beneath it.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getVisibility() == View.VISIBLE) { //用户点击的时候消失
			setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		TextView freeGiftGuideText = (TextView) findViewById(R.id.free_gift_guide_text);
		Resources res = getResources();
		String freeText = res.getString(R.string.ml_live_free_gift_guide_text_red);
		String freeTextlReference = res.getString(R.string.ml_live_free_gift_guide_text);
		// The highlighted word is put into the template and then searched for, so coloring starts
		// at its first occurrence. Example: a 4-character word found at index 6 is colored over 6
		// to 10, and 10 to the end gets the translucent white.
		String freeTextReference = String.format(freeTextlReference, freeText);
		int indexFree = freeTextReference.indexOf(freeText);
		Spannable spannable = new SpannableStringBuilder(freeTextReference);
        spannable.setSpan(new ForegroundColorSpan(0xffff77bf), indexFree, indexFree + freeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(0xccffffff), indexFree + freeText.length(), freeTextReference.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        freeGiftGuideText.setText(spannable);
	}
}

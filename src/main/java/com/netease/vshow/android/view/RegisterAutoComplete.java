/*
 * AutoCompleteTextView that suggests entries built with the listed address suffixes, using
 * EmailSuffixAdapter and RegisterEmailSuffixTextWatcher, starting from the first typed character.
 * It draws a one-pixel grey underline with alpha 255 while focused and 150 otherwise.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class RegisterAutoComplete extends AutoCompleteTextView {

	static final String[] emailSuffixes = { "@163.com", "@126.com", "@yeah.net" };
	private Paint borderPaint;
	private Rect bounds;

	public RegisterAutoComplete(Context context) {
		super(context);
		init(context);
	}

	public RegisterAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		bounds = new Rect();
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.rgb(0x88, 0x88, 0x88));
		if(hasFocus()) {
			borderPaint.setAlpha(255);
		} else {
			borderPaint.setAlpha(150);
		}
		EmailSuffixAdapter rcsa = new EmailSuffixAdapter(this,context);
		setAdapter(rcsa);
		setDropDownHeight(290);
		addTextChangedListener(new RegisterEmailSuffixTextWatcher(this,rcsa));
		// A threshold of 1 shows suggestions after one character, instead of the default of two.
		setThreshold(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after super so the line sits on top, along the bottom pixel row from x 0 to
		// width-1.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				borderPaint);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if(focused) {
			borderPaint.setAlpha(255);
		} else {
			borderPaint.setAlpha(150);
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}

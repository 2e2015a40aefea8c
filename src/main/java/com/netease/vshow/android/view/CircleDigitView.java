/*
 * Draws a number centered inside a thin circular outline. setDigit stores the value and onDraw
 * paints it in red over the circle. The circle's color comes from a color resource and its stroke
 * is 1.2dp wide.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.yese.R;

public class CircleDigitView extends View{
	private Context context;
	private Paint borderPaint, textPaint;
	private int digit = 0;
	
	public CircleDigitView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	public CircleDigitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public CircleDigitView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	private void init(){
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(DensityUtils.dipToPx(context, 1.2f));
		borderPaint.setColor(getContext().getResources().getColor(R.color.update_digit_circle_color));
		
		textPaint = new Paint();
		textPaint.setColor(Color.RED);
		textPaint.setAntiAlias(true);
		// Text size 30 is in raw pixels, so it does not scale with screen density.
		textPaint.setTextSize(30);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	/**
	 * Only stores the value; nothing here requests a redraw, so the new digit appears at the
	 * view's next draw.
	 */
	public void setDigit(int digit){
		this.digit = digit;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the width minus 2 pixels, so a 40-pixel-wide view gets radius 18.
		canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2 - 2, borderPaint);
		
		Rect bounds = new Rect(0, 0, getWidth(), getHeight());
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centers the text box vertically. With height 40, top -28 and bottom 7, (40 - 7 - 28) / 2
		// = 2 and the baseline is 2 + 28 = 30, so the text spans from 2 to 37.
		int baseline = bounds.top + (bounds.bottom - bounds.top - fontMetrics.bottom + fontMetrics.top) / 2 -  
				fontMetrics.top;
		canvas.drawText(String.valueOf(digit), bounds.centerX(), baseline, textPaint);
	}
}

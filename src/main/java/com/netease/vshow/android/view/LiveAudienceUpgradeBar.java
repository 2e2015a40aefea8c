/*
 * Draws a translucent white track over the whole view, then an orange rounded bar from the left
 * edge whose width follows percent.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin rounded bar showing an anchor's progress to the next level, percent from 0 to 100.
 */
public class LiveAudienceUpgradeBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private double percent;

	public LiveAudienceUpgradeBar(Context context) {
		super(context);
	}

	public LiveAudienceUpgradeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPercent(double percent) {
		// Clamped before storing: 130 becomes 100 and -5 becomes 0.
		this.percent = Math.max(0, Math.min(100, percent));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(0x33FFFFFF);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Only the right edge moves, so the fill shares the track's rounded ends: 40 percent of a
		// 300 px view fills 0 to 120 px.
		rect.right = (float) (getWidth() * percent / 100);
		paint.setColor(Color.parseColor("#ff420e"));
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}

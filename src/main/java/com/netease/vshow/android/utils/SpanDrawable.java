/*
 * Draws the span's drawable centred on the text line rather than sitting on the baseline.
 */
package com.netease.vshow.android.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字里的图片，与文字在竖直方向上居中对齐
 */
class SpanDrawable extends ImageSpan {

    SpanDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is y plus the average of ascent and descent. Half the drawable height is
        // subtracted, using bounds.bottom as the height, so the bounds must start at 0. With y
        // 100, ascent -30, descent 8 and height 40, transY is 89 - 20 = 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Draws an inline image span centred vertically in its text line. It also adjusts the line's font
 * metrics so the image's height fits around the baseline.
 */
package com.netease.vshow.android.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    final ChatMessageAdapter chatAdapter;

    public CenteredImageSpan(ChatMessageAdapter chatAdapter, Drawable b) {
        super(b);
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x, final int top,
                     final int y, final int bottom, final Paint paint) {
        final Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable in the line box, using the bounds' bottom as its height; e.g. top
        // 0, bottom 60 and bounds bottom 40 give (60 - 40) / 2 + 0 = 10.
        final int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text,
                       final int start, final int end,
                       final Paint.FontMetricsInt fm) {
        final Drawable d = getDrawable();
        final Rect rect = d.getBounds();

        // The metrics holder may be null when only the width is wanted, so the metrics are changed
        // only when one is passed.
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;

            int halfDrawableHeight = drHeight / 2;
            int quarterFontHeight = fontHeight / 4;

            // Above the baseline the line reaches half the image height plus a quarter of the font
            // height; an image of 40 and a font of 20 give -(20 + 5) = -25.
            fm.ascent = -(halfDrawableHeight + quarterFontHeight);
            fm.top = fm.ascent;

            halfDrawableHeight = drHeight / 2;
            quarterFontHeight = fontHeight / 4;

            // Below the baseline it reaches half the image height minus a quarter of the font
            // height, so 20 - 5 = 15 in the same example.
            fm.bottom = halfDrawableHeight - quarterFontHeight;
            fm.descent = fm.bottom;
        }
        // The width claimed in the text is the right edge of the drawable's bounds.
        return rect.right;
    }
}

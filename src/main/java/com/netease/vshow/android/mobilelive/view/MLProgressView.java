/*
 * Draws a circular progress ring with a centered icon and a numeric badge at its upper right.
 * Styled attributes supply the colors, text size, icon and starting values. setProgress and
 * setNumber update state and request a redraw through postInvalidate, so they can be called off
 * the UI thread. onDraw sizes everything from the smaller side of the view.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

public class MLProgressView extends View {
    private int progress;
    private int number;
    private int progressColor;
    private int ringColor;
    private int badgeColor;
    private float textSize;
    private int textColor;
    private BitmapDrawable iconDrawable;
    private Paint ringPaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private boolean active;

    public MLProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index: 0 progress, 1 number, 2 ring color, 3 progress color, 4
        // icon, 5 badge color, 6 text size in pixels, 7 text color. The icon must be a bitmap
        // drawable for the cast.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MLProgressView);
        progress = a.getInt(0, 0);
        number = a.getInt(1, 10);
        progressColor = a.getColor(3, Color.RED);
        ringColor = a.getColor(2, Color.GRAY);
        badgeColor = a.getColor(5, Color.RED);
        textSize = a.getDimension(6, 18);
        textColor = a.getColor(7, Color.WHITE);
        iconDrawable = (BitmapDrawable) a.getDrawable(4);
        a.recycle();

        initPaints();
    }

    /**
     * Without attributes the defaults of the attrs constructor apply, and there is no icon.
     */
    public MLProgressView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);

        bitmapPaint = new Paint();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    public void setProgress(int progress) {
        // A negative value hides the progress arc and stores 0.
        active = progress >= 0;
        this.progress = active ? progress : 0;
        postInvalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int ox = getWidth() / 2;
        final int oy = getHeight() / 2;
        // Dc is the radius of the largest circle that fits the view; for a 100x120 view it is 50.
        int Dxy = getWidth() < getHeight() ? getWidth() : getHeight();
        final int Dc = Dxy / 2;
        final int width = 5;

        if (iconDrawable != null) {
            // The icon is scaled to the square inscribed in that circle. With Dc 50 its side is
            // (int)70.7 = 70, and its top-left corner sits 35.4 px above and left of the center.
            Bitmap mBitmap = Bitmap.createScaledBitmap(iconDrawable.getBitmap(), (int)(Dc * Math.sqrt(2)), (int)(Dc * Math.sqrt(2)), false);
            canvas.drawBitmap(mBitmap, (float)(ox - Dc/Math.sqrt(2)), (float)(oy - Dc/Math.sqrt(2)), bitmapPaint);
        }

        // The ring is inset 5 px on each side, so with Dc 50 its radius is 45.
        RectF oval = new RectF(ox - Dc + width, oy - Dc + width, ox + Dc - width, oy + Dc - width);

        //画圆环
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
        canvas.drawOval(oval, ringPaint);

        //画进度
        if (active) {
            // The stored value advances on every draw and cycles through 1 to 60. For example, 14
            // becomes 15, which is a 90-degree clockwise sweep from the top, and 59 becomes 60, a
            // full ring, before wrapping to 1.
            progress = progress % 60 + 1;
            if (progress != 0) {
                ringPaint.setColor(progressColor);
                canvas.drawArc(oval, -90, progress * 360 / 60, false, ringPaint);
            }
        }

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(badgeColor);
        ringPaint.setTextAlign(Paint.Align.CENTER);

        // The badge center is where the 45-degree line meets the ring; with radius 45 it is about
        // 31.8 px right of and above the center.
        float centerX = (float) (ox + (Dc - width) / Math.sqrt(2));
        float centerY = (float) (oy - (Dc - width) / Math.sqrt(2));

        //画角标和数字
        canvas.drawCircle(centerX + 1, centerY + 1, DensityUtils.dpToPx(getContext(), 6.6666f), ringPaint);
        // textPaint is left-aligned, so the text start moves left by 5 dp for two or more digits
        // and by 2 dp for one digit, to sit roughly centered on the badge.
        if (number > 9) {
            canvas.drawText(number + "", centerX - DensityUtils.dpToPx(getContext(), 5), centerY + DensityUtils.dpToPx(getContext(), 4), textPaint);
        } else {
            canvas.drawText(number + "", centerX - DensityUtils.dpToPx(getContext(), 2), centerY + DensityUtils.dpToPx(getContext(), 4), textPaint);
        }

        super.onDraw(canvas);
    }

}

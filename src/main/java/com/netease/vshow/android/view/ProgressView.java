/*
 * Draws a circular ring indicator set up from the ProgressView styled attributes, read by index.
 * setProgress and setMaxCount store values and call postInvalidate to ask for a redraw. Each
 * onDraw strokes a 1 dp circle inset 5 px within the shorter side. While hasProgress is set, it
 * also advances progress by one step out of 120 and draws that clockwise arc from the top.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

public class ProgressView extends View {
    private BitmapDrawable icon;
    private Paint ringPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private int progress;
    private int maxCount;
    /**
     * Selects the outline colour and whether an arc is drawn; false for a missing or negative
     * progress.
     */
    private boolean hasProgress;

    private int textColor;
    private int progressColor;
    private int indeterminateColor;
    private int idleColor;
    private int labelColor;
    private float textSize;

    public ProgressView(final Context context) {
        this(context, null);
    }

    public ProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        progress = typedArray.getInt(0, 0);
        // Needs the attribute to be present: with no value, progress defaults to 0 but hasProgress
        // stays false.
        hasProgress = typedArray.hasValue(0) && progress >= 0;
        maxCount = typedArray.getInt(1, 10);
        progressColor = typedArray.getColor(3, Color.RED);
        indeterminateColor = typedArray.getColor(2, Color.GRAY);
        idleColor = typedArray.getColor(4, Color.BLACK);
        labelColor = typedArray.getColor(6, Color.RED);
        textSize = typedArray.getDimension(7, 18);
        textColor = typedArray.getColor(8, Color.WHITE);
        icon = (BitmapDrawable) typedArray.getDrawable(5);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        fillPaint = new Paint();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

    }

    public void setProgress(final int progress) {
        this.hasProgress = progress >= 0;
        // Negative input is stored as 0 with hasProgress false, so setProgress(-1) shows the idle
        // ring with no arc.
        this.progress = this.hasProgress ? progress : 0;
        postInvalidate();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        postInvalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {


        final int center_x = getWidth() / 2;
        final int center_y = getHeight() / 2;
        // Example: a 100x80 view gives centre (50,40) and radius 40, and after the 5 px inset an
        // oval from (15,5) to (85,75).
        int smallSize = (getWidth() < getHeight()) ? getWidth() : getHeight();

        int radius = (smallSize / 2);
        int halfDiagonal = (int) (radius * Math.sqrt(2));
        // Nothing is drawn when either side is zero or the shorter side is under 2 px, because
        // radius would then be 0.
        if (getWidth() > 0 && getHeight() > 0 && halfDiagonal > 0) {
            final RectF rectf = new RectF(center_x - radius + 5, center_y - radius + 5,
                    center_x + radius - 5, center_y + radius - 5);
            ringPaint.setStyle(Paint.Style.STROKE);
            if (hasProgress) {
                ringPaint.setColor(indeterminateColor);
            } else {
                ringPaint.setColor(idleColor);
            }
            ringPaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 1.0F));
            canvas.drawOval(rectf, ringPaint);
            if (hasProgress) {
                // Wraps on each draw: 0 becomes 1, 119 becomes 120 (a full circle) and 120 becomes
                // 1.
                progress = progress % 120 + 1;
                if (progress != 0) {
                    ringPaint.setColor(progressColor);
                    // Starts at -90 degrees (12 o'clock); step 30 sweeps 360*30/120 = 90 degrees
                    // in integer arithmetic.
                    canvas.drawArc(rectf, -90, 360 * progress / 120, false,
                            ringPaint);
                }
            }
            ringPaint.setStyle(Paint.Style.FILL);
            ringPaint.setColor(labelColor);
            ringPaint.setTextAlign(Paint.Align.CENTER);
            super.onDraw(canvas);

        } else {
            super.onDraw(canvas);
        }
    }
}

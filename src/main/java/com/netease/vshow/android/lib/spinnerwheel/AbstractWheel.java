/*
 * Draws a vertical wheel of texts from an adapter and turns it with vertical drags. Each row is
 * twice the text height, and the view asks for five rows of height. The wheel keeps a current item
 * plus a pixel offset. Dragging moves the offset and shifts the current item each time a whole row
 * passes. Release rounds to the nearest row and goes through setCurrentItem, which resets the
 * offset and notifies listeners once, with the item held before the drag as the old value.
 */
package com.netease.vshow.android.lib.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.netease.vshow.android.lib.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts. Five rows show, the current item in the middle between two lines;
 * dragging turns the wheel and it settles on the nearest item when let go.
 */
public class AbstractWheel extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter adapter;
    /**
     * Always within 0 to count-1 while the adapter has items; it is 0 when the adapter is empty.
     */
    private int currentItem;
    /**
     * Pixel shift of all rows from their resting place; positive values move rows down, toward
     * lower indices.
     */
    private float scrollOffset;
    private float lastY;
    /**
     * Current item at ACTION_DOWN, used as the old value when the drag settles.
     */
    private int dragStart;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is 18sp in pixels; for example, a scaled density of 3 gives 54px text and
        // 108px rows.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter clamps the current item to its last index, or to 0 when empty, without
        // notifying listeners.
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(itemsCount() - 1, 0);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to an item, clamped to the adapter; listeners hear of a real change. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indices are clamped; with 10 items, 12 becomes 9 and -1 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add listeners during the callback without a
            // concurrent modification error.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
                listener.onChanged(this, old, index);
                listener.onWheelChanged(this, old, index);
            }
        }
        invalidate();
    }

    /** Draws the items again, e.g. after the adapter's data changed. */
    public void invalidateItems() {
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * All layout derives from the text size: row height is twice it.
     */
    private float itemHeight() {
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is five rows, for example 540px with 108px rows, and the parent's
        // spec may override it.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = itemsCount();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Draws three rows above and three below the middle, one more each way than the five that
        // fit, so rows partly scrolled in at the edges still show.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // Row i is placed relative to the middle at i row heights plus the drag offset.
            float y = centerY + i * itemHeight + scrollOffset;
            // Rows fade with their distance from the middle.
            float distance = Math.min(Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2 + 1)), 1f);
            // With no offset, a row two away has distance 2/3 and alpha 85; rows three or more
            // rows away are fully transparent.
            textPaint.setColor(Color.argb((int) (255 * (1 - distance)), 0x33, 0x33, 0x33));
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel ignores touches, and the event goes on to other handlers.
        if (itemsCount() == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragStart = currentItem;
                // Keeps a scrolling parent from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Accumulates finger movement in pixels since the last event.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past make another item the middle one; listeners hear of it
                // when the wheel settles.
                int target = clamp(currentItem - (int) (scrollOffset / itemHeight));
                // Only whole rows actually moved are taken out of the offset. For example, with
                // offset 250, item 5 and 108px rows, the target is 3 and the offset becomes 34. At
                // an end the clamp keeps the item, so the offset keeps the full drag.
                scrollOffset -= (currentItem - target) * itemHeight;
                currentItem = target;
                invalidate();
                break;
            default:
                // Any other action, such as UP or CANCEL, settles by rounding. An offset of 60 on
                // 108px rows rounds to 1 row, so the wheel moves one item toward lower indices.
                int settled = clamp(currentItem - Math.round(scrollOffset / itemHeight));
                // Restoring the pre-drag item makes setCurrentItem report the whole drag as one
                // change from dragStart, and it skips listeners when the wheel lands where it
                // started.
                currentItem = dragStart;
                setCurrentItem(settled);
                break;
        }
        return true;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, itemsCount() - 1));
    }
}

/*
 * Row container that shows the adapter's content at full width and lays the menu buttons just past
 * its right edge. Scrolling the container by x pixels slides x pixels of menu into view.
 * SwipeMenuListView drives that scroll through swipeTo, open and close, and each button reports
 * its index back through the list's onMenuItemClick.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of SwipeMenuListView: the adapter's view, with the menu buttons laid out to its right.
 * Scrolling the row sideways reveals the menu.
 */
class SwipeMenuLayout extends FrameLayout {

    final View content;
    final SwipeMenu menu;
    int position;
    private final LinearLayout menuView;
    /**
     * The sum of the item widths, for example 90 and 120 px give 210; it is also the largest
     * allowed scroll.
     */
    private int menuWidth;

    SwipeMenuLayout(final SwipeMenuListView list, View content, SwipeMenu menu) {
        super(list.getContext());
        this.content = content;
        this.menu = menu;
        addView(content);
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.background);
            // An icon is added only for a nonzero resource id and a title only when it is not
            // null, so a button may show either, both, or just its background.
            if (item.icon != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.icon);
                button.addView(icon);
            }
            if (item.title != null) {
                TextView title = new TextView(getContext());
                title.setText(item.title);
                title.setTextSize(item.titleSize);
                title.setTextColor(item.titleColor);
                button.addView(title);
            }
            // A copy of the loop index for the click callback, which tells the list which item was
            // tapped.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            menuWidth += item.width;
        }
        addView(menuView);
    }

    int getMenuWidth() {
        return menuWidth;
    }

    void swipeTo(int x) {
        // The scroll is clamped to the menu: with a 210 px menu, -20 scrolls to 0 and 250 scrolls
        // to 210.
        scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
    }

    void open() {
        scrollTo(menuWidth, 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content height follows the content's own layout params, which addView filled in if
        // it had none, and the row takes that height.
        int height = getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), height);
        int contentHeight = content.getMeasuredHeight();
        // The buttons get exactly the menu width and the content's height, so they fill the row
        // from top to bottom.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, b - t);
        // The menu sits to the right of the visible area and shows only when the row is scrolled.
        menuView.layout(width, 0, width + menuWidth, b - t);
    }
}

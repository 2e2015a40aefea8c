/*
 * TextView that scrolls its content sideways when run as a Runnable. Each run moves it 2 px and
 * reposts itself 25 ms later until the offset reaches textWidth. At that point it calls
 * finishListener if one is set, hides the view and clears running.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView implements Runnable {

    private Releasable finishListener;
    private boolean running = false;
    private int textWidth;
    private int scrollOffset;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void run() {
        // Example: with textWidth 100, runs 1 to 49 scroll to offsets 2 to 98, and the 50th run
        // reaches 100 and ends.
        scrollOffset += 2;
        if (scrollOffset < textWidth) {
            scrollTo(scrollOffset, 0);
            postDelayed(this, 25);
        } else {
            if (finishListener != null) {
                finishListener.release();
            }
            removeCallbacks(this);
            setVisibility(INVISIBLE);
            running = false;
        }
    }

}

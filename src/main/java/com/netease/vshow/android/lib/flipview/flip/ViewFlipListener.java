package com.netease.vshow.android.lib.flipview.flip;

import android.view.View;

/**
 * Told after FlipViewController turned to another page.
 */
public interface ViewFlipListener {

    /** The page now shown and its position in the adapter. */
    void onViewFlipped(View view, int position);
}

package com.netease.vshow.android.lib.photoselector.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.vshow.android.lib.gestureimageview.GestureImageView;

/**
 * Zoomable preview image of the photo picker; GestureImageView does the zoom and pan.
 */
public class TouchImageView extends GestureImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

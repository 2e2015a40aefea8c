/*
 * Horizontal LinearLayout. When it is inflated with attributes, it keeps its context and builds
 * image display options that use live_float_guard_avatar as the empty, failure and loading image,
 * with caching in memory and on disk.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.vshow.android.yese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MicroView extends LinearLayout {

    private Context context;
    private DisplayImageOptions imageOptions;

    /**
     * Unlike the two-argument constructor, this one and the three-argument one leave context and
     * imageOptions null and keep the default orientation.
     */
    public MicroView(Context context) {
        super(context);

    }

    public MicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.live_float_guard_avatar)
                .showImageOnFail(R.drawable.live_float_guard_avatar)
                .showImageOnLoading(R.drawable.live_float_guard_avatar)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @SuppressLint("NewApi")
    public MicroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

}

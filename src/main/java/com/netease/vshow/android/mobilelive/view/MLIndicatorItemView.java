/*
 * One dot of a page indicator; its background switches between the selected and normal drawables.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.vshow.android.yese.R;

public class MLIndicatorItemView extends FrameLayout {

    private View indicator;

    public MLIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = findViewById(R.id.indicator_item);
    }

    /**
     * indicator is found in onFinishInflate, so this needs inflation to have finished. The super
     * call keeps isSelected() in step with the background.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        indicator.setBackgroundResource(selected ? R.drawable.ml_indicator_item_bg_s : R.drawable.ml_indicator_item_bg_n);
    }

}

/*
 * Waits until the combo layout has been measured, then records its width, height and the width of
 * picBottom in the fragment. It also moves picBottom so it starts one full width to the left of
 * the layout's left edge. The listener removes itself only once a nonzero width is seen, so it
 * keeps running on each layout pass until then.
 */
package com.netease.vshow.android.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.netease.vshow.android.yese.R;

class ComboLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LiveComboAnimationFragment fragment;

    ComboLayoutListener(LiveComboAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.slideDistance = fragment.animationLayout.getWidth();
        fragment.comboIndex = fragment.animationLayout.getHeight();
        fragment.comboOffset = fragment.picBottom.getWidth();
        // A width of 0 means the layout is not measured yet; the listener stays registered and
        // tries again on the next pass.
        if (fragment.slideDistance != 0) {
            if (fragment.comboOffset != 0) {
                RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // For example, a picBottom 120 px wide gets leftMargin -120 and starts just
                // outside the left edge of its parent.
                lay.leftMargin = -fragment.comboOffset;
                lay.topMargin = (int) fragment.getActivity().getResources()
                        .getDimension(R.dimen.live_combo_bottom_margin_top);
                fragment.picBottom.setLayoutParams(lay);
            }
            // 布局已测量完成，只需执行一次
            fragment.animationLayout.getViewTreeObserver().removeGlobalOnLayoutListener(fragment.layoutListener);
        }
    }
}

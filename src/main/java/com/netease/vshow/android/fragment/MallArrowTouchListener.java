/*
 * Swaps the arrow image on the VIP row to its pressed drawable on touch down, and back to the
 * normal one on up or cancel.
 */
package com.netease.vshow.android.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.netease.vshow.android.yese.R;

class MallArrowTouchListener implements View.OnTouchListener {
    private final MallMemberFragment this$0;

    MallArrowTouchListener(MallMemberFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this$0.arrowView
                        .setImageResource(R.drawable.mall_member_layout_arrow_pressed);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this$0.arrowView
                        .setImageResource(R.drawable.mall_member_layout_arrow);
                break;
        }
        // Returning false leaves the event unconsumed, so the row's own click handling still runs
        // and MallMemberFragment.onClick fires.
        return false;
    }
}

/*
 * Follows the payment-way drop box: opening clears the way text and turns the arrow up, and
 * closing turns the arrow back down. The end callbacks do nothing.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.widget.InboxStateListener;
import com.netease.vshow.android.yese.R;

class RechargeDropBoxListener implements InboxStateListener {

    final LiveRechargePopWindow owner;

    RechargeDropBoxListener(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onOpenStart() {
        owner.wayText.setText("");
        owner.wayArrow.setImageResource(R.drawable.live_recharge_pop_window_arrow_drop_up);
    }

    @Override
    public void onOpenEnd() {
    }

    @Override
    public void onCloseStart() {
        // Only the arrow changes here; this listener does not restore the way text cleared on
        // open.
        owner.wayArrow.setImageResource(R.drawable.live_recharge_pop_window_arrow_drop_down);
    }

    @Override
    public void onCloseEnd() {
    }
}

/*
 * Inbox click listener that has the recharge window update its amount text on each click.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.widget.InboxClickListener;

class RechargeCloseListener implements InboxClickListener {

    final LiveRechargePopWindow owner;

    RechargeCloseListener(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.updateAmountText();
    }
}

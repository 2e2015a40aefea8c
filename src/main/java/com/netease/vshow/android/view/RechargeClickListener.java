/*
 * Inbox action listener that asks the recharge window to refresh its payment-way selection on each
 * click.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.widget.InboxActionListener;

class RechargeClickListener implements InboxActionListener {

    final LiveRechargePopWindow owner;

    RechargeClickListener(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.updateWaySelection();
    }
}

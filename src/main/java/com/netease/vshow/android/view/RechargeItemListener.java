/*
 * Item listener for the recharge inbox; its selection callback is empty, so choosing an item
 * triggers nothing from here.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.lib.inbox.listener.InboxItemListener;
import com.netease.vshow.android.lib.inbox.widget.InboxItem;

class RechargeItemListener implements InboxItemListener {

    final LiveRechargePopWindow owner;

    RechargeItemListener(LiveRechargePopWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(InboxItem item) {
    }
}

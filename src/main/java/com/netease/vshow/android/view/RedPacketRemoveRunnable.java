/*
 * Task that sends message 1001 to the owner's handler, which responds by sliding the broadcast
 * view out.
 */
package com.netease.vshow.android.view;

class RedPacketRemoveRunnable implements Runnable {

    final LiveRedPacketBroadcastView owner;

    RedPacketRemoveRunnable(LiveRedPacketBroadcastView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(1001);
    }
}

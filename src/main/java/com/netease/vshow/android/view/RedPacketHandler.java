/*
 * Handler that turns message 1001 into a slide-out of the owning broadcast view; all other
 * messages are ignored.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class RedPacketHandler extends Handler {

    final LiveRedPacketBroadcastView owner;

    RedPacketHandler(LiveRedPacketBroadcastView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // 1001 is the code that RedPacketRemoveRunnable sends.
        switch (msg.what) {
            case 1001:
                owner.slideOut();
                break;
            default:
                break;
        }
    }

}

/*
 * Main-thread handler for the red packet view's timed UI. Message 1001 ticks a countdown and 1002
 * hides it. Messages 1003 to 1005 dismiss getDialog, resultDialog and listDialog respectively,
 * each only when it is not null.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.os.Message;

class LiveRedPacketViewHandler extends Handler {

    LiveRedPacketViewHandler(LiveRedPacketView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // count down tick, repeats every two seconds until the count runs out
            case 1001: {
                // The count is shown before it is decremented. A countDown of 2 shows 2, 1 and 0
                // two seconds apart, reaches -1, and then sends 1002 to hide the countdown.
                view.showCountDownText(view.countDown, view.coinAmount, view.senderNick);
                view.countDown--;
                if (view.countDown >= 0) {
                    // A fresh Message is built because the delivered one is recycled by the Looper
                    // once handleMessage returns.
                    msg = new Message();
                    msg.what = 1001;
                    view.handler.sendMessageDelayed(msg, 2000);
                } else {
                    view.handler.sendEmptyMessage(1002);
                }
            }
                break;

            case 1002:
                view.hideCountDown();
                break;
            case 1003:
                if (view.getDialog != null) {
                    view.getDialog.dismiss();
                }
                break;
            case 1004:
                if (view.resultDialog != null) {
                    view.resultDialog.dismiss();
                }
                break;
            case 1005:
                if (view.listDialog != null) {
                    view.listDialog.dismiss();
                }
                break;

        }
    }

    final LiveRedPacketView view;
}

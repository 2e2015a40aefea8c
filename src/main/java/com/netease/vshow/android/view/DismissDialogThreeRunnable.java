/*
 * When run, sends empty message 1005 to the view's handler, which LiveRedPacketViewHandler handles
 * by dismissing listDialog.
 */
package com.netease.vshow.android.view;

class DismissDialogThreeRunnable implements Runnable {

    @Override
    public void run() {
        view.handler.sendEmptyMessage(1005);
    }

    DismissDialogThreeRunnable(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

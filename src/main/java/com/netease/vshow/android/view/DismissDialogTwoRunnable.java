/*
 * When run, sends empty message 1004 to the view's handler, which LiveRedPacketViewHandler handles
 * by dismissing resultDialog.
 */
package com.netease.vshow.android.view;

class DismissDialogTwoRunnable implements Runnable {

    @Override
    public void run() {
        view.handler.sendEmptyMessage(1004);

    }

    DismissDialogTwoRunnable(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

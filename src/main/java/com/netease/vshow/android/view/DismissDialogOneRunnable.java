/*
 * When run, sends empty message 1003 to the view's handler, which LiveRedPacketViewHandler handles
 * by dismissing getDialog.
 */
package com.netease.vshow.android.view;

class DismissDialogOneRunnable implements Runnable {

    @Override
    public void run() {
        view.handler.sendEmptyMessage(1003);

    }

    DismissDialogOneRunnable(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

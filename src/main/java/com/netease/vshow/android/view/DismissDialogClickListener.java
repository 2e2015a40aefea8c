/*
 * Click handler for the red packet result list that closes listDialog and cancels any pending
 * packetOverTask callback on the view's handler.
 */
package com.netease.vshow.android.view;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        view.listDialog.dismiss();
        // Any exception from removing the callback is ignored, and the dialog has already been
        // dismissed by then.
        try {
            view.handler.removeCallbacks(view.packetOverTask);
        } catch (Exception e) {

        }
    }

    DismissDialogClickListener(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

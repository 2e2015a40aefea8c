/*
 * Close button of the grab dialog. It records a "grab_close" analytics event, cancels the pending
 * countDownTask callback and dismisses getDialog.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.mobidroid.DATracker;

class GrabCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DATracker.getInstance().trackEvent("grab_close", "关闭抢红包", "红包可抢时，点击关闭");
        view.handler.removeCallbacks(view.countDownTask);
        view.getDialog.dismiss();
    }

    GrabCloseClickListener(LiveRedPacketView view) {
        this.view = view;
    }

    final LiveRedPacketView view;
}

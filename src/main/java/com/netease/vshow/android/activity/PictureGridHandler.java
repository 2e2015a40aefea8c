/*
 * Message 0 rebinds the picture grid to the activity's adapter and refreshes it. It does nothing
 * until the adapter exists, and all other codes are ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class PictureGridHandler extends Handler {
    final ChatSelectPictureActivity activity;

    PictureGridHandler(ChatSelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(activity.adapter != null) {
                    activity.gridView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}

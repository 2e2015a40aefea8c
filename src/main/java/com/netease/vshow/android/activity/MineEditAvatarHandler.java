/*
 * Attaches the activity's media adapter to its grid when message code 0 arrives, so the grid is
 * filled on this handler's thread once the media list is ready. Other codes are ignored.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class MineEditAvatarHandler extends Handler {

    MineEditAvatarHandler(MineEditAvatarActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // media list loaded
                // If the adapter doesn't exist yet, the message is dropped.
                if(activity.mediaAdapter != null) {
                    activity.mediaGridView.setAdapter(activity.mediaAdapter);
                    activity.mediaAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    final MineEditAvatarActivity activity;
}

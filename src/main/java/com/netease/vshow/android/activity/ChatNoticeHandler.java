/*
 * Routes numbered messages from the notice screen either to the list's refresh completion or to
 * handleInform with an agree or reject flag.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

import com.netease.vshow.android.entity.GroupInform;

class ChatNoticeHandler extends Handler {

    final ChatNoticeActivity activity;

    ChatNoticeHandler(ChatNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // refresh finished
                activity.pullToRefreshList.onRefreshComplete();
                break;
            case 1: // agree to the current inform
                // Codes 1 and 2 act on activity.currentInform, so that field must be set before
                // either is posted.
                activity.handleInform(activity.currentInform, true);
                break;
            case 2: // reject the current inform
                activity.handleInform(activity.currentInform, false);
                break;
            case 3: // agree to the inform carried by the message
                // Code 3 needs a GroupInform in msg.obj; any other type makes the cast throw.
                // Unknown codes do nothing.
                GroupInform inform = (GroupInform) msg.obj;
                activity.handleInform(inform, true);
                break;
        }
    }

}

/*
 * Main-thread Handler for the picture-select screen: on message code 0 it attaches the activity's
 * adapter to its list view and refreshes it, and it ignores any other code.
 */
package com.netease.vshow.android.activity;

import android.os.Handler;
import android.os.Message;

class ChatReportPicHandler extends Handler
{

    ChatReportPicHandler(ChatReportPicSelectActivity chatreportpicselectactivity)
    {
        super();
        activity = chatreportpicselectactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                // An adapter that is still null makes message 0 do nothing, so it only has effect
                // once the adapter exists.
                if (activity.picAdapter != null)
                {
                    activity.picListView.setAdapter(activity.picAdapter);
                    activity.picAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    final ChatReportPicSelectActivity activity;
}

/*
 * Handles a tap on a notice row by recording the tapped inform and its index on the activity, then
 * opening a user card dialog for that inform's user.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.UserInfoDialogLoader;

public class ChatNoticeItemClickListener implements AdapterView.OnItemClickListener{

    final ChatNoticeActivity activity;

    public ChatNoticeItemClickListener(ChatNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of informs indexes, so a tap at position 3 reads informs
        // entry 2.
        activity.currentInform = this.activity.informs.get(position - 1);
        activity.selectedPosition = position - 1;
        UserInfoDialogLoader userCardLoader;
        // The activity handler goes to the loader only for a type "17", status "0" inform from
        // another user; every other case passes null.
        if (activity.currentInform.getType().equals("17") && activity.currentInform.getStatus().equals("0") && !activity.currentInform.getUserId().equals(LoginInfo.getUserId()))
            userCardLoader = new UserInfoDialogLoader(activity.currentInform.getUserId(), this.activity.context, this.activity
                    .fragmentManager, this.activity.handler);
        else
            userCardLoader = new UserInfoDialogLoader(activity.currentInform.getUserId(), this.activity.context, this.activity.fragmentManager, null);
        userCardLoader.onClick();
    }
}

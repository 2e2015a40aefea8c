/*
 * Pull-to-refresh listener for a ListView: a pull down reloads through the activity's
 * loadRecommendRooms with false, while the click handler passes true.
 */
package com.netease.vshow.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRecRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChatRecActivity activity;

    ChatRecRefreshListener(ChatRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecommendRooms(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}

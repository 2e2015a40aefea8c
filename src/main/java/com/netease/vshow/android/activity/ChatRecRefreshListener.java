package com.netease.vshow.android.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

class ChatRecRefreshListener implements n<ListView> {

    final ChatRecActivity activity;

    ChatRecRefreshListener(ChatRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadRecommendRooms(false);
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
    }

}

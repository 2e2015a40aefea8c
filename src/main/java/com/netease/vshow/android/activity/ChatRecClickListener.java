/*
 * Click handler that asks the ChatRecActivity it was built with to reload recommended rooms by
 * calling loadRecommendRooms with true.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class ChatRecClickListener implements View.OnClickListener {

    final ChatRecActivity activity;

    ChatRecClickListener(ChatRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecommendRooms(true);
    }

}

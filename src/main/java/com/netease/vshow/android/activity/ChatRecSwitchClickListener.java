/*
 * On any click of its view, makes the ChatRecSwitchActivity it was built with reload the
 * recommended rooms.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class ChatRecSwitchClickListener implements View.OnClickListener {
  final ChatRecSwitchActivity activity;

  ChatRecSwitchClickListener(ChatRecSwitchActivity chatRecSwitchActivity) {
    this.activity = chatRecSwitchActivity;
  }

  @Override
  public void onClick(View v) {
    this.activity.loadRecommendRooms();
  }
}

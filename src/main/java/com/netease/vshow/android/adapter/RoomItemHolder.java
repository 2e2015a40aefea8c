/*
 * Caches the views of a chat row that shows a live room: its avatar, room name, room number and
 * the layout that receives taps.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//直播间
class RoomItemHolder {
    public ImageView avatarView;//头像
    public TextView nameView;//直播间名称
    public TextView contentView;//房间号
    public RelativeLayout layout;//点击事件

    final ChatMessageAdapter chatAdapter;

    RoomItemHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

}

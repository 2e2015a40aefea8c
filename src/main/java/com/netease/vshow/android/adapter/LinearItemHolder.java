/*
 * Caches the avatar, level, name and content views of a notice or system message row, along with
 * the layout that takes its taps.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//通知/系统消息
class LinearItemHolder {
    public ImageView avatarView;//头像
    public ImageView levelView;//等级/主播等级
    public TextView contentView;//文本聊天内容
    public TextView nameView;//昵称

    public LinearLayout layout;//通知消息点击事件
    final ChatMessageAdapter chatAdapter;

    LinearItemHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

}

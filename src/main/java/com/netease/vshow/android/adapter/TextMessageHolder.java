/*
 * Caches the views of a plain text chat row, including the avatar, level and VIP badges, name,
 * content and time, so recycled rows skip the lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

//纯文本消息
class TextMessageHolder {
    public ImageView avatarView;//头像
    public ImageView levelView;//等级/主播等级
    public ImageView badgeView;//VIP背景
    public ImageView giftView;//礼物连发

    public TextView contentView;//文本聊天内容
    public TextView nameView;//昵称
    public TextView timeView;//时间

    final ChatMessageAdapter chatAdapter;

    TextMessageHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }
}

/*
 * Caches the child views of a chat row that shows an avatar, so a recycled row is rebound without
 * repeated view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vshow.android.view.SelectableRoundedImageView;

//聊天消息带头像
class AvatarMessageHolder {
    public SelectableRoundedImageView pictureView;//图片聊天内容
    public ImageView avatarView;//头像
    public ImageView levelView;//等级/主播等级
    public ImageView badgeView;//VIP背景
    public ImageView giftView;//礼物连发
    public TextView contentView;//文本聊天内容
    public TextView nameView;//昵称
    /**
     * Back-reference to the owning adapter, fixed at construction.
     */
    final ChatMessageAdapter chatAdapter;

    AvatarMessageHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }
}

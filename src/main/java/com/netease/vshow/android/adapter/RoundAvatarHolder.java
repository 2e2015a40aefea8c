/*
 * Caches the views of a message group row: a round avatar, a level badge, a name, a picture and a
 * tappable layout. Recycled rows therefore skip the view lookups.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.vshow.android.view.SelectableRoundedImageView;

//消息分组
class RoundAvatarHolder {
    public ImageView avatarView;//头像
    public ImageView levelView;//等级/主播等级

    public TextView nameView;
    public SelectableRoundedImageView pictureView;//图片聊天内容
    public LinearLayout layout;//点击事件

    final ChatMessageAdapter chatAdapter;

    RoundAvatarHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }
}

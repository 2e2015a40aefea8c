/*
 * Caches the views of a red packet chat row, including its avatar, badges, name, content and
 * amount hint, plus the layout that receives the claim tap.
 */
package com.netease.vshow.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//抢红包区域
class LuckyMoneyHolder {

    public ImageView avatarView;//头像
    public ImageView levelView;//等级/主播等级
    public ImageView badgeView;//VIP背景
    public ImageView giftView;//礼物连发
    public TextView contentView;//文本聊天内容
    public TextView nameView;//昵称
    public TextView amountText;//抢红包提示
    public RelativeLayout layout;//抢红包布局,用于点击事件
    final ChatMessageAdapter chatAdapter;

    LuckyMoneyHolder(ChatMessageAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }
}

/*
 * Opens the lucky money claim page in SpecialActivity when a red packet message is tapped. The
 * message at the bound position is read from the adapter at click time.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.Logger;

class LuckyMoneyClickListener implements View.OnClickListener {
    final ChatMessageAdapter chatAdapter;
    final int position;

    LuckyMoneyClickListener(ChatMessageAdapter chatAdapter, int position) {
        this.chatAdapter = chatAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ChatMessage message = chatAdapter.messages.get(position);
        Logger.log("demo_dev", "群聊抢红包: id: " + message.mLuckyMoneyId);
        Intent intent = new Intent(chatAdapter.context, SpecialActivity.class);
        // The page address carries the message's lucky money id and group id as query parameters,
        // taken straight from the message fields.
        intent.putExtra("url", "http://www.liveshow.example/special/lucky_allocate/?luckyMoneyId="
                + message.mLuckyMoneyId + "&groupId=" + message.mGroupId);
        intent.putExtra("title", "群聊红包");
        chatAdapter.context.startActivity(intent);
    }
}

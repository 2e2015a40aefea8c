/*
 * Caches the content and sender TextViews of a chat row that shows the user's own message.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class OwnMessageViewHolder {
    final ChatAdapter adapter;
    public TextView contentText;
    TextView senderText;
   
    OwnMessageViewHolder(ChatAdapter adapter){
    	this.adapter = adapter;
    }
	
}

/*
 * Caches the single content TextView of a broadcast chat row, for reuse.
 */
package com.netease.vshow.android.adapter;

import android.widget.TextView;

class BroadcastViewHolder {
   final ChatAdapter adapter;
   public TextView contentText;
   
   BroadcastViewHolder(ChatAdapter adapter){
	   this.adapter = adapter;
   }
}

/*
 * Handles a tap on one group row. If the user has joined, it opens the chat room with the group's
 * id, name and owner id; otherwise it opens the group intro screen with the id alone. It starts
 * both activities from the owning adapter's context.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatIntroActivity;
import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.GroupInfo;

class GroupItemClickListener implements View.OnClickListener {


	final GroupListAdapter adapter;
	final GroupInfo group;
	/**
	 * Holds the group bound at creation, so each row needs its own listener.
	 */
	GroupItemClickListener(GroupListAdapter adapter,GroupInfo group){
		this.adapter=adapter;
		this.group=group;
	}

	@Override
	public void onClick(View v) {
		// Members go straight to the chat room, others to the group intro
		if(group.isJoin()){
			Intent intent = new Intent();
			intent.putExtra("groupId", group.getGroupId());
			intent.putExtra("groupName", group.getGroupName());
			intent.putExtra("anchorId", group.getOwnerId());
			intent.setClass(adapter.context, ChatRoomActivity.class);
			adapter.context.startActivity(intent);
		}else{
			Intent intent=new Intent();
			intent.setClass(adapter.context, ChatIntroActivity.class);
			intent.putExtra("groupId", group.getGroupId());
			adapter.context.startActivity(intent);
		}
	}

}

package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatRoomActivity;
import com.netease.vshow.android.entity.GroupInfo;

/**
 * Row of the user's own or joined groups: opens that group's chat room.
 */
class GroupClickListener implements View.OnClickListener {
	final MyGroupListAdapter adapter;
	final GroupInfo group;

	GroupClickListener(MyGroupListAdapter adapter, GroupInfo group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ChatRoomActivity.class);
		intent.putExtra("groupId", group.getGroupId());
		intent.putExtra("groupName", group.getGroupName());
		// The chat room reads the group owner's id under "anchorId", as GroupItemClickListener
		// passes it.
		intent.putExtra("anchorId", group.getOwnerId());
		adapter.context.startActivity(intent);
	}
}

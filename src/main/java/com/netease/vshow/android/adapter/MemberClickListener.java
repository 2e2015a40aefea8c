/*
 * Click handler for one member row of GroupMemberAdapter. The adapter supplies the group id,
 * context, fragment manager and handler that each click uses.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.entity.GroupMember;
import com.netease.vshow.android.utils.GroupMemberCardClick;

/**
 * Member row: loads that member's card for this group and shows it.
 */
class MemberClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	final GroupMember member;

	MemberClickListener(GroupMemberAdapter adapter, GroupMember member) {
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new GroupMemberCardClick, so the adapter's fields are read when the
		// row is clicked, not when the listener is made.
		new GroupMemberCardClick(adapter.groupId, member.getUid(), adapter.context,
				adapter.fragmentManager, adapter.handler).onClick();
	}
}

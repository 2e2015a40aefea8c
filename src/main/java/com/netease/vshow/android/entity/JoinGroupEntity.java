package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * Whether the room's anchor has a chat group open and the user has joined it.
 */
public class JoinGroupEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private GroupInfo groupInfo;
	private boolean hasJoinedGroup;
	private int openGroupStatus;

	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	public void setHasJoinedGroup(boolean hasJoinedGroup) {
		this.hasJoinedGroup = hasJoinedGroup;
	}

	public void setOpenGroupStatus(int openGroupStatus) {
		this.openGroupStatus = openGroupStatus;
	}
}

/*
 * Holds one chat group with every id and count kept as a String (groupId, ownerId, roomId,
 * groupMemberCount, groupMaxSize). Numeric checks therefore need parsing first. join is the only
 * boolean field.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A chat group.
 */
public class GroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String groupId;
	private String groupName;
	private String avatar;
	private String ownerId;
	/**
	 * Because the counts are Strings, comparing "9" with "10" as text puts "10" first. Parse both
	 * before checking whether the group is full.
	 */
	private String groupMemberCount;
	private String groupMaxSize;
	private String roomId;
	private String type;
	/**
	 * This flag stays false until setJoin(true) is called.
	 */
	private boolean join;

	public String getAvatar() {
		return avatar;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupMaxSize() {
		return groupMaxSize;
	}

	public String getGroupMemberCount() {
		return groupMemberCount;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isJoin() {
		return join;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupMaxSize(String groupMaxSize) {
		this.groupMaxSize = groupMaxSize;
	}

	public void setGroupMemberCount(String groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Serializable record for one conversation list entry. It pairs a content string, creation time,
 * type and user ID with optional group info, group inform and group member objects and a message
 * count. Plain getters and setters with no checks connect them, and every reference field is null
 * until set.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

public class ConversationEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * Kept as a string; nothing here parses or validates the time format.
	 */
	private String createTime;
	private GroupInfo groupInfo;
	private GroupInform groupInform;
	private GroupMember groupMember;
	/**
	 * Defaults to 0 when never set.
	 */
	private int messageCount;
	/**
	 * A free-form string rather than one of the int codes used by the chat message classes.
	 */
	private String type;
	private String userId;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public GroupInform getGroupInform() {
		return groupInform;
	}

	public GroupMember getGroupMember() {
		return groupMember;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setGroupInfo(GroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}

	public void setGroupInform(GroupInform groupInform) {
		this.groupInform = groupInform;
	}

	public void setGroupMember(GroupMember groupMember) {
		this.groupMember = groupMember;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

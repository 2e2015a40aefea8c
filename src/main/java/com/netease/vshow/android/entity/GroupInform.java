/*
 * Holds one chat-group notice as String fields: the notice id, type and status, the user it
 * concerns, the group's name and avatar, a linkId and an extra payload. It also has an int
 * informCount. Every field starts as null or 0 and is set one by one, and none is checked or
 * derived here.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A chat group notice: an application, invitation or system message.
 */
public class GroupInform implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * type and status are Strings, so compare them with equals. == on two equal but separately
	 * built Strings is false.
	 */
	private String type;
	private String status;
	private String userId;
	private String userName;
	private String userAvatar;
	private String groupName;
	private String groupAvatar;
	private String linkId;
	private String extra;
	/**
	 * This is the only int field, and it stays 0 until setInformCount is called.
	 */
	private int informCount;

	public String getExtra() {
		return extra;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getId() {
		return id;
	}

	public int getInformCount() {
		return informCount;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setGroupAvatar(String groupAvatar) {
		this.groupAvatar = groupAvatar;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInformCount(int informCount) {
		this.informCount = informCount;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

/*
 * Holds a user's id, nick, avatar, a type code, two levels and an anchor flag as plain fields with
 * getters and setters, with no checks or derived values; it is Serializable, so it can be passed
 * as a whole object.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A user of the room in view.
 */
public class UserInfo implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	private String avatar;
	/**
	 * A raw int code, stored and returned unchanged.
	 */
	private int type;
	private int anchorLevel;
	private int wealthLevel;
	private boolean anchor;

	public boolean isAnchor() {
		return anchor;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNick() {
		return nick;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}

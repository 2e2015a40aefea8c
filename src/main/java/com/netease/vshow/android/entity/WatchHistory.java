/*
 * Holds one watched-room entry as plain fields with setters and getters, with no checks; it is
 * Serializable, so it passes as one object.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A room the user watched.
 */
public class WatchHistory implements Serializable {

	private static final long serialVersionUID = 1L;
	private int roomId;
	private int roomType;
	private int plat;
	/**
	 * userId and userNum are longs that can be set but have no getter in this class.
	 */
	private long userId;
	private String nick;
	private String avatar;
	private int anchorLevel;
	private long userNum;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return plat;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getRoomType() {
		return roomType;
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

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
}

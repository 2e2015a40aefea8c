/*
 * Stores one rank row: its position, the user's id, nick, avatar and room, two levels, a gift
 * count and two flags. Each value is set and read unchanged through plain accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One row of a star, rich or popularity rank.
 */
public class Rank implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The position is stored as given; this class does not order or number the rows.
	 */
	private int rank;
	/**
	 * A long here, while other entities keep user ids as text, so comparing across them needs a
	 * conversion such as String.valueOf.
	 */
	private long userId;
	private String nick;
	private String avatar;
	private int roomId;
	private int anchorLevel;
	private int wealthLevel;
	private int freeGiftCount;
	/**
	 * Both flags default to false until their setters are called.
	 */
	private boolean live;
	private boolean sVipUser;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getFreeGiftCount() {
		return freeGiftCount;
	}

	public boolean isLive() {
		return live;
	}

	public String getNick() {
		return nick;
	}

	public int getRank() {
		return rank;
	}

	public boolean isSVipUser() {
		return sVipUser;
	}

	public long getUserId() {
		return userId;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFreeGiftCount(int freeGiftCount) {
		this.freeGiftCount = freeGiftCount;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}

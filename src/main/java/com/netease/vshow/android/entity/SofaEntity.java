/*
 * Records one sofa seat: its position, the holder's id, nick and avatar, the cost and a flag.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A sofa seat of the room and who holds it.
 */
public class SofaEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given; this class does not check seats for duplicates or order them.
	 */
	private int position;
	private String userId;
	private String nick;
	private String avatar;
	/**
	 * An int amount set from outside; nothing here compares it with other seats' costs.
	 */
	private int cost;
	private boolean sVipUser;

	public String getAvatar() {
		return avatar;
	}

	public int getCost() {
		return cost;
	}

	public String getNick() {
		return nick;
	}

	public int getPosition() {
		return position;
	}

	public boolean isSVipUser() {
		return sVipUser;
	}

	public String getUserId() {
		return userId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

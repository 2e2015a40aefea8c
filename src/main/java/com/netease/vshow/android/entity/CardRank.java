/*
 * Carries one card-rank row as plain serializable fields filled by setters: the user (userId,
 * nick, avatar, sVipUser flag), the amount, and the room id and name.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One row of a rank of cards.
 */
public class CardRank implements Serializable {

	/**
	 * This is the fixed serialization stream version. Changing it breaks reading rows serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private long userId;
	private String nick;
	private String avatar;
	private int amount;
	private int roomId;
	private String roomName;
	private boolean sVipUser;

	public int getAmount() {
		return amount;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNick() {
		return nick;
	}

	public boolean isSVipUser() {
		return sVipUser;
	}

	public long getUserId() {
		return userId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}

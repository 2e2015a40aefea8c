/*
 * Holds one guard of the room's anchor: a String userId, nick and avatar, and two flags,
 * guardPrince and sVipUser, each false until set.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A guard of the room's anchor.
 */
public class GuardEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	private String avatar;
	/**
	 * guardPrince and sVipUser are independent flags, so one guard can have both.
	 */
	private boolean guardPrince;
	private boolean sVipUser;

	public String getAvatar() {
		return avatar;
	}

	public boolean isGuardPrince() {
		return guardPrince;
	}

	public String getNick() {
		return nick;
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

	public void setGuardPrince(boolean guardPrince) {
		this.guardPrince = guardPrince;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Keeps the addressed user's id, nick and a flag, each set and read unchanged.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The user a room message is addressed to.
 */
public class SpeaktoUser implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	/**
	 * Defaults to false until setSVipUser is called.
	 */
	private boolean sVipUser;

	public String getNick() {
		return nick;
	}

	public boolean isSVipUser() {
		return sVipUser;
	}

	public String getUserId() {
		return userId;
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

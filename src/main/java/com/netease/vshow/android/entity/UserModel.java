/*
 * Wraps one User and exposes three of its values by delegation; until setUser gets a non-null
 * user, getAvatar, getNick and getWealthLevel throw NullPointerException.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The user of the mine page.
 */
public class UserModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Reads through to user on every call, so later changes to that User show here.
	 */
	public String getAvatar() {
		return user.getAvatar();
	}

	public String getNick() {
		return user.getNick();
	}

	public int getWealthLevel() {
		return user.getWealthLevel();
	}
}

/*
 * Carries one audience-list row, filled field by field through setters. The getters expose nick,
 * userId, the two levels, mobileSVipType and showType.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One row of the room's audience list; showType 0 marks a title row.
 */
public class Audience implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * userId is a String here, unlike the long ids of the rank and card classes in this package,
	 * so compare it with equals rather than ==.
	 */
	private String userId;
	private String nick;
	private String avatar;
	/**
	 * This field stays 0 until setShowType is called, so a row built without it reads as a title
	 * row.
	 */
	private int showType;
	private int type;
	private int anchorLevel;
	private int wealthLevel;
	private int mobileSVipType;
	private int cCurrency;
	private boolean anchor;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public int getMobileSVipType() {
		return mobileSVipType;
	}

	public String getNick() {
		return nick;
	}

	public int getShowType() {
		return showType;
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

	public void setcCurrency(int cCurrency) {
		this.cCurrency = cCurrency;
	}

	public void setMobileSVipType(int mobileSVipType) {
		this.mobileSVipType = mobileSVipType;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setShowType(int showType) {
		this.showType = showType;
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

/*
 * Carries one recommended room's id, nick, cover address and two numbers, each kept and returned
 * through plain accessors with no checks.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * An anchor recommended when the room's anchor is offline.
 */
public class LiveRecommendAnchor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The room id is text here, so it is compared and passed on as a String, not as a number.
	 */
	private String roomId;
	private int plat;
	private String nick;
	private String cover;
	private int crowd;

	public String getCover() {
		return cover;
	}

	public int getCrowd() {
		return crowd;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return plat;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCrowd(int crowd) {
		this.crowd = crowd;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
}

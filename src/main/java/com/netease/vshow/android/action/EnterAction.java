/*
 * Holds the fields of the room-enter request. BaseAction.toString sends each field set here under
 * its own name, and leaves out any String field still null.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Enters a chat room: the first action a ChatClient sends after it connects.
 */
public class EnterAction extends BaseAction implements Serializable {

	/**
	 * Static, so BaseAction.toString skips it and it never reaches the JSON.
	 */
	private static final long serialVersionUID = 3526187745902612741L;
	/** 动作 */
	private String action;
	private String region;
	private String captchaCode;
	private String captchaToken;
	private String random;
	/**
	 * A primitive, so it is always sent, as 0 when setRoomId is not called.
	 */
	private int roomId;
	private String timestamp;
	private String token;
	private String userId;
	/** 设备号 */
	private String fp;

	/**
	 * Unlike most actions, action has no default here, so without this call the sent JSON has no
	 * action key at all.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}

	public void setCaptchaToken(String captchaToken) {
		this.captchaToken = captchaToken;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}
}

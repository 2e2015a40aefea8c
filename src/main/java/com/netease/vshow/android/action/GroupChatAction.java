/*
 * Serializable holder for one group chat action, extending BaseAction. Each of its seven instance
 * fields has a plain getter and setter with no checks, so values come back exactly as they were
 * set. Unlike the red-packet actions, action has no default and stays null until setAction is
 * called, and the numeric fields start at zero.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

public class GroupChatAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -485357783846495619L;
	/** 动作 */
	private String action;
	private int type;
	private String atUserId;
	private int fly;
	private long liveId;
	private String message;
	private String content;

	public String getAction() {
		return action;
	}

	public String getAtUserId() {
		return atUserId;
	}

	public String getContent() {
		return content;
	}

	public int getFly() {
		return fly;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getMessage() {
		return message;
	}

	public int getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAtUserId(String atUserId) {
		this.atUserId = atUserId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFly(int fly) {
		this.fly = fly;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setType(int type) {
		this.type = type;
	}
}

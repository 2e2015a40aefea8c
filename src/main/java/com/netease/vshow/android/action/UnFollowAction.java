package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Stops following a user from the room.
 */
public class UnFollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3775479192418272757L;
	/** 动作 */
	private String action = "unFollow";
	private long followId;

	public void setFollowId(long followId) {
		this.followId = followId;
	}
}

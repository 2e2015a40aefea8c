/*
 * Builds the "follow" message, whose JSON holds action and followId; followId goes as 0 if never
 * set.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Follows a user from the room.
 */
public class FollowAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -4624032049778536635L;
	/** 动作 */
	private String action = "follow";
	private long followId;

	public void setFollowId(long followId) {
		this.followId = followId;
	}
}

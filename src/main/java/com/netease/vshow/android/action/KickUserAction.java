package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Kicks a user out of the room.
 */
public class KickUserAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 3516723173199664692L;
	/** 动作 */
	private String action = "kickUser";
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

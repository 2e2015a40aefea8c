package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Gags (type 1) or ungags (type 0) a user in the room.
 */
public class GagUserAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -5225412918917539040L;
	/** 动作 */
	private String action = "gagUser";
	private long liveId;
	private String userId;
	private int type;

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}
}

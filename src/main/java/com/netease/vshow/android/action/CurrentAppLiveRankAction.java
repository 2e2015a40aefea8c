package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the contribution rank of one live (mobile).
 */
public class CurrentAppLiveRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 8178487946830493815L;
	/** 动作 */
	private String action = "currentAppLiveRank";
	private long liveId;

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}
}

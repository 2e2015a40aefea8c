package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the contribution rank of one live.
 */
public class CurrentRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 6796619034484074658L;
	/** 动作 */
	private String action = "currentRank";
	private long liveId;

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}
}

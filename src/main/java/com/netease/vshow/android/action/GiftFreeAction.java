package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Gives the free gift of one live to the anchor.
 */
public class GiftFreeAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1017601865735381429L;
	/** 动作 */
	private String action = "giveFree";
	private long liveId;
	private String to;

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setTo(String to) {
		this.to = to;
	}
}

package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for a page of a family room rank; the caller sets the action (currentRank2 or cAnchorRank).
 */
public class FamilyRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 807245392750664142L;
	/** 动作 */
	private String action;
	private int limit;
	private int start;
	private long roomEventId;

	public void setAction(String action) {
		this.action = action;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setRoomEventId(long roomEventId) {
		this.roomEventId = roomEventId;
	}
}

package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the SVIP users in the room.
 */
public class SvipListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -5814907404099792577L;
	/** 动作 */
	private String action = "getSvipUserList";
	private int limit;

	public void setLimit(int limit) {
		this.limit = limit;
	}
}

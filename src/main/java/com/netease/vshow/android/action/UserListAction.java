package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for a page of the room's audience.
 */
public class UserListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -870275754132048363L;
	/** 动作 */
	private String action = "userList";
	private int limit;
	private int start;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}
}

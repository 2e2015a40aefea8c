package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the managers online in the room.
 */
public class ListManagerAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3711689638677909673L;
	/** 动作 */
	private String action = "listManagerOnline";
	private int limit;

	public void setLimit(int limit) {
		this.limit = limit;
	}
}

package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for a song list of the room; the action names which one (songList or songOrderList).
 */
public class SongAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 2271893054416802516L;
	/** 动作 */
	private String action;

	public SongAction(String action) {
		this.action = action;
	}
}

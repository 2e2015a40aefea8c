/*
 * Builds the requestSong message: aslId and songName go into the JSON under their own names, and a
 * null songName is left out.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Requests a song from the anchor's song list.
 */
public class OrderAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1569694061328666230L;
	/** 动作 */
	private String action = "requestSong";
	private long aslId;
	private String songName;

	public void setAslId(long aslId) {
		this.aslId = aslId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}
}

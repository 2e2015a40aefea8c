/*
 * Pairs a song name with a long id, both set and read unchanged.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A song of the anchor's song list.
 */
public class Song implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A long, so ids beyond the int range keep their value.
	 */
	private long aslId;
	private String songName;

	public long getAslId() {
		return aslId;
	}

	public String getSongName() {
		return songName;
	}

	public void setAslId(long aslId) {
		this.aslId = aslId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}
}

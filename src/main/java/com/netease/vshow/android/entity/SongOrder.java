/*
 * Records one song request: the song name, the requester's nick, a creation time and a status
 * number.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A song someone requested from the anchor.
 */
public class SongOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String songName;
	private String nick;
	/**
	 * A long, so a millisecond count fits.
	 */
	private long createTime;
	/**
	 * A raw int; this class gives its values no names.
	 */
	private int status;

	public long getCreateTime() {
		return createTime;
	}

	public String getNick() {
		return nick;
	}

	public String getSongName() {
		return songName;
	}

	public int getStatus() {
		return status;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

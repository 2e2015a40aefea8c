/*
 * Holds a room's live id, name, avatar, chat level and a duration, each read and written as given.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The room in view.
 */
public class Room implements Serializable {

	private static final long serialVersionUID = 1L;
	private long liveId;
	private String name;
	private String avatar;
	private int chatLevel;
	/**
	 * A long whose unit this class does not fix; it is stored as given, not computed from any
	 * clock.
	 */
	private long duration;

	public String getAvatar() {
		return avatar;
	}

	public int getChatLevel() {
		return chatLevel;
	}

	public long getDuration() {
		return duration;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getName() {
		return name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setChatLevel(int chatLevel) {
		this.chatLevel = chatLevel;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setName(String name) {
		this.name = name;
	}
}

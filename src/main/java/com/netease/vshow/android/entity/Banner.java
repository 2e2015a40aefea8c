/*
 * Carries one home-banner entry: a picture URL (img), a title, a link for a web page, and a roomId
 * with plat for a room, plus dataType. All of them are set and read through plain accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One picture of the home banner: a web page or a room.
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String img;
	private String link;
	private int dataType;
	/**
	 * roomId and plat stay 0 until set.
	 */
	private int roomId;
	private int plat;

	public int getDataType() {
		return dataType;
	}

	public String getImg() {
		return img;
	}

	public String getLink() {
		return link;
	}

	public int getPlat() {
		return plat;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getTitle() {
		return title;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

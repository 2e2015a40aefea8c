/*
 * Describes one extra discover-list row: a title, content, icon and tag image URLs, and either a
 * link or a nested RoomInfo, with linkType saying which one applies. RoomInfo is itself
 * Serializable, so serializing a row also serializes its room. roomInfo stays null until
 * setRoomInfo is called.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One row that the server adds to the discover list: a web page (linkType 0) or a room (1).
 */
public class FindListIncreaseItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String iconUrl;
	private String tagUrl;
	private String link;
	/**
	 * linkType defaults to 0, so a row whose type was never set reads as the web-page case.
	 */
	private int linkType;
	/**
	 * This is null for any row built without setRoomInfo, so check it before using the room.
	 */
	private RoomInfo roomInfo;

	public String getContent() {
		return content;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLink() {
		return link;
	}

	public int getLinkType() {
		return linkType;
	}

	public RoomInfo getRoomInfo() {
		return roomInfo;
	}

	public String getTagUrl() {
		return tagUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public void setRoomInfo(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public void setTagUrl(String tagUrl) {
		this.tagUrl = tagUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The room a room row opens.
	 */
	public static class RoomInfo implements Serializable {

		/**
		 * RoomInfo is a static nested class, so it holds no reference to its row and can be
		 * serialized on its own under its own serialVersionUID.
		 */
		private static final long serialVersionUID = 1L;
		private int roomId;
		private int roomType;
		private int plat;

		public int getPlat() {
			return plat;
		}

		public int getRoomId() {
			return roomId;
		}

		public int getRoomType() {
			return roomType;
		}

		public void setPlat(int plat) {
			this.plat = plat;
		}

		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}

		public void setRoomType(int roomType) {
			this.roomType = roomType;
		}
	}
}

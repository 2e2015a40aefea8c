/*
 * Carries one gift-rank row: the ranked user (userId, nick, avatar, anchorLevel), the gift
 * (giftName, giftImage), its quantity and the room id. The rank position is stored as given rather
 * than derived from the row's place in a list.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One row of a gift rank.
 */
public class GiftRank implements Serializable {

	/**
	 * This is the fixed serialization stream version. Changing it breaks reading rows serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * rank comes only from setRank and is never checked against list order. It stays 0 if it is
	 * never set.
	 */
	private int rank;
	private long userId;
	private String nick;
	private String avatar;
	private int anchorLevel;
	private int roomId;
	private String giftName;
	private String giftImage;
	private int quantity;

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGiftImage() {
		return giftImage;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getNick() {
		return nick;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getRank() {
		return rank;
	}

	public long getUserId() {
		return userId;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGiftImage(String giftImage) {
		this.giftImage = giftImage;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}

/*
 * Records who won a red packet and what: user id and nick, a packet type number, a coin amount and
 * a gift name.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One winner of a red packet.
 */
public class RedPacketResultListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	/**
	 * Kept as a raw int; the coin and gift fields can both be set at once, and nothing here picks
	 * one by this type.
	 */
	private int packetType;
	private int boCoin;
	private String giftName;

	public int getBoCoin() {
		return boCoin;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getNick() {
		return nick;
	}

	public int getPacketType() {
		return packetType;
	}

	public String getUserId() {
		return userId;
	}

	public void setBoCoin(int boCoin) {
		this.boCoin = boCoin;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPacketType(int packetType) {
		this.packetType = packetType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Same shape as RedPacketGetAction, but with action "getGiftPacket". setPacketId hashes the same
 * text with the same constant, so both classes give one id the same sign.
 */
package com.netease.vshow.android.action;

import com.netease.vshow.android.utils.StringHash;

import java.io.Serializable;

public class RedPacketGiftTypeGetAction extends BaseAction implements
		Serializable {

	private static final long serialVersionUID = -4437775423614328805L;

	/** 动作 */
	private String action = "getGiftPacket";
	private int packetId;
	private int sign;

	public String getAction() {
		return action;
	}

	public int getPacketId() {
		return packetId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPacketId(int packetId) {
		this.packetId = packetId;
		String sign = "packetOnSending" + "#" + packetId;
		// Until setPacketId runs, packetId and sign both stay 0.
		this.sign = StringHash.hashString(sign, 0, sign.length(), 586654978);
	}
}

/*
 * Red-packet request holder whose action defaults to "packetGet". Setting the packet id also
 * recomputes the private sign from that id.
 */
package com.netease.vshow.android.action;

import com.netease.vshow.android.utils.StringHash;

import java.io.Serializable;

public class RedPacketGetAction extends BaseAction implements
		Serializable {

	private static final long serialVersionUID = -4437775423614328805L;

	/** 动作 */
	private String action = "packetGet";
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
		// For packet id 42 the hashed text is "packetOnSending#42"; the whole string is hashed
		// with the fixed final argument.
		String sign = "packetOnSending" + "#" + packetId;
		this.sign = StringHash.hashString(sign, 0, sign.length(), 586654978);
	}
}

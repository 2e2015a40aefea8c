package com.netease.vshow.android.entity;

import com.netease.vshow.android.action.BaseAction;

import java.io.Serializable;

/**
 * Sends a red packet of the user's coins into the room (action packetSend): LUCKY_TYPE splits
 * it at random, AVG_TYPE in equal parts.
 */
public class PacketSend extends BaseAction implements Serializable {

	public static final int LUCKY_TYPE = 0;
	public static final int AVG_TYPE = 1;
	private static final long serialVersionUID = 1L;
	/** 动作 */
	private String action = "packetSend";
	private int cCurrency;
	private int packetNum;
	private int strategy;

	public void setcCurrency(int cCurrency) {
		this.cCurrency = cCurrency;
	}

	public void setPacketNum(int packetNum) {
		this.packetNum = packetNum;
	}

	public void setStrategy(int strategy) {
		this.strategy = strategy;
	}
}

/*
 * Builds the sendGift message; BaseAction.toString writes from, giftId, num and to under those
 * names, drops from or to when null, and sends giftId and num as 0 if unset.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Sends a gift from one user to another.
 */
public class GiftAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 4901769371750354077L;
	/** 动作 */
	private String action = "sendGift";
	private String from;
	private int giftId;
	private long num;
	private String to;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setTo(String to) {
		this.to = to;
	}
}

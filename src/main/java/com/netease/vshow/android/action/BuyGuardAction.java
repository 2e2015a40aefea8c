package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Buys a guard (room item) for the anchor; the reply is buyRoomItem.
 */
public class BuyGuardAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 6278314744523580143L;
	/** 动作 */
	private String action = "buyRoomItem";
	private int itemId;
	private int quantity;
	private String unit;

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}

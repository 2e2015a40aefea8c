/*
 * Holds the guard item id with its month and year prices as ints, all 0 until set. The two prices
 * are set separately, so the year price is never derived from the month price.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The guard item on sale in the room and its prices.
 */
public class GuardInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int itemId;
	private int guardPriceMonth;
	private int guardPriceYear;

	public int getItemId() {
		return itemId;
	}

	public void setGuardPriceMonth(int guardPriceMonth) {
		this.guardPriceMonth = guardPriceMonth;
	}

	public void setGuardPriceYear(int guardPriceYear) {
		this.guardPriceYear = guardPriceYear;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
}

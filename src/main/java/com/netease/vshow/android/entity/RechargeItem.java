/*
 * Pairs an amount of money with the coin count it buys, under an id, plus a default flag.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * An amount the user can recharge.
 */
public class RechargeItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cashId;
	private double money;
	private long boCoin;
	/**
	 * Named isDefault, so the boolean getter is isDefault() and the setter is setDefault; this
	 * class does not keep the flag to one item.
	 */
	private boolean isDefault;

	public long getBoCoin() {
		return boCoin;
	}

	public String getCashId() {
		return cashId;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public double getMoney() {
		return money;
	}

	public void setBoCoin(long boCoin) {
		this.boCoin = boCoin;
	}

	public void setCashId(String cashId) {
		this.cashId = cashId;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}

/*
 * Holds one gift's id, name, picture, group, price, daily buy limit and three status numbers,
 * through plain accessors.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A gift of the SVIP mall.
 */
public class SVipMallGift implements Serializable {

	private static final long serialVersionUID = 1L;
	private int giftId;
	private String name;
	private String imageUrl;
	private String giftGroup;
	/**
	 * A double, so arithmetic on several prices can show binary rounding.
	 */
	private double price;
	/**
	 * Stored as given; no purchase count is checked against it here, and 0 has no special meaning
	 * in this class.
	 */
	private int dayBuyLimit;
	private int effect;
	private int status;
	private int type;

	public int getDayBuyLimit() {
		return dayBuyLimit;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public void setDayBuyLimit(int dayBuyLimit) {
		this.dayBuyLimit = dayBuyLimit;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setGiftGroup(String giftGroup) {
		this.giftGroup = giftGroup;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}

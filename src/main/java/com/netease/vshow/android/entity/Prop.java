/*
 * Holds one mall item's id, texts, picture, monthly and yearly prices, an optional ShopFavour
 * offer and several status numbers. Accessors store and return values unchanged and no price is
 * derived from the offer, so a caller that wants the offer price reads getShopFavour and takes its
 * prices itself.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * An item of the mall: a prop, a car or a membership.
 */
public class Prop implements Serializable {

	private static final long serialVersionUID = 1L;
	private int itemId;
	private String name;
	private String category;
	private String image;
	private String description;
	private String brief;
	/**
	 * Prices are doubles, so sums of them can carry binary rounding; format them before showing.
	 */
	private double priceMonth;
	private double priceYear;
	/**
	 * Null until setShopFavour is called, so callers must check it before reading the offer's
	 * fields.
	 */
	private ShopFavour shopFavour;
	private boolean inSVipMall;
	private boolean autoUse;
	/**
	 * A long, so a millisecond count fits; this class does not fix its unit.
	 */
	private long createTime;
	private int equipId;
	private int exclusive;
	private int packType;
	private int status;
	/**
	 * The status numbers are stored as raw ints; this class gives their values no meaning.
	 */
	private int useType;

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public boolean isInSVipMall() {
		return inSVipMall;
	}

	public int getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public double getPriceMonth() {
		return priceMonth;
	}

	public double getPriceYear() {
		return priceYear;
	}

	public ShopFavour getShopFavour() {
		return shopFavour;
	}

	public void setAutoUse(boolean autoUse) {
		this.autoUse = autoUse;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEquipId(int equipId) {
		this.equipId = equipId;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInSVipMall(boolean inSVipMall) {
		this.inSVipMall = inSVipMall;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackType(int packType) {
		this.packType = packType;
	}

	public void setPriceMonth(double priceMonth) {
		this.priceMonth = priceMonth;
	}

	public void setPriceYear(double priceYear) {
		this.priceYear = priceYear;
	}

	public void setShopFavour(ShopFavour shopFavour) {
		this.shopFavour = shopFavour;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}
}

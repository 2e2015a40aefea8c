/*
 * Holds one package item as plain fields set one by one through setters; no method checks,
 * converts or links values. This includes remainDays, permanent and expireTime, which may
 * disagree. A getter exists only for some fields; the rest still travel with the object when it is
 * serialized.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * An item in the user's package.
 */
public class UserItem implements Serializable {

	/**
	 * Kept at 1 so serialized items written before new fields were added still read back.
	 */
	private static final long serialVersionUID = 1L;
	private int userItemId;
	private int itemId;
	/**
	 * A long here while userItemId and itemId are ints, so the setters take different types.
	 */
	private long userId;
	private String name;
	private String category;
	private String image;
	private String brief;
	private String description;
	/**
	 * Stored exactly as set; no unit or scale is applied in this class.
	 */
	private long price;
	private int status;
	private int exclusive;
	/**
	 * The field name already starts with get, so its accessors are getGetGiftType and
	 * setGetGiftType.
	 */
	private int getGiftType;
	private int remainDays;
	private int durationLen;
	private String durationUnit;
	/**
	 * The three times are longs taken as given; nothing here orders them or compares them to the
	 * current time.
	 */
	private long createTime;
	private long startTime;
	private long expireTime;
	private boolean equiped;
	private boolean hasGift;
	private boolean permanent;

	public String getCategory() {
		return category;
	}

	public boolean isEquiped() {
		return equiped;
	}

	public int getExclusive() {
		return exclusive;
	}

	public int getGetGiftType() {
		return getGiftType;
	}

	public boolean isHasGift() {
		return hasGift;
	}

	public String getImage() {
		return image;
	}

	public int getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public boolean isPermanent() {
		return permanent;
	}

	public int getRemainDays() {
		return remainDays;
	}

	public int getStatus() {
		return status;
	}

	public int getUserItemId() {
		return userItemId;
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

	public void setDurationLen(int durationLen) {
		this.durationLen = durationLen;
	}

	public void setDurationUnit(String durationUnit) {
		this.durationUnit = durationUnit;
	}

	public void setEquiped(boolean equiped) {
		this.equiped = equiped;
	}

	public void setExclusive(int exclusive) {
		this.exclusive = exclusive;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setGetGiftType(int getGiftType) {
		this.getGiftType = getGiftType;
	}

	public void setHasGift(boolean hasGift) {
		this.hasGift = hasGift;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserItemId(int userItemId) {
		this.userItemId = userItemId;
	}
}

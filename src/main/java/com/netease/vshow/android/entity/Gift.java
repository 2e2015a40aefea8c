/*
 * Holds one gift as mutable serializable fields, shared by the gift panel and the user's package.
 * It has identity and display strings (giftId, name, image, imageUrl, description, giftGroup),
 * counts, prices and levels as ints, and a selected boolean.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A gift of the room's gift panel, or a gift of the user's package.
 */
public class Gift implements Serializable {

	/**
	 * This is the fixed serialization stream version. Changing it breaks reading gifts serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * giftId is an int while userId is a long. There is no equals override, so two Gift objects
	 * with the same giftId stay distinct in lists and sets.
	 */
	private int giftId;
	private long userId;
	private String name;
	private String image;
	private String imageUrl;
	private String description;
	private String giftGroup;
	private int type;
	private int price;
	private int amount;
	private int level;
	private int star;
	private int cornerMark;
	private int effect;
	private int status;
	private int roomShowType;
	private String needFeature;
	/**
	 * This flag defaults to false, so every new gift starts unselected. setSelected changes only
	 * this object, and other gifts in the same list keep their own flags.
	 */
	private boolean selected;
	private int freeFlowerNum;
	private int freeFlowerType;

	public int getAmount() {
		return amount;
	}

	public int getCornerMark() {
		return cornerMark;
	}

	public String getDescription() {
		return description;
	}

	public int getEffect() {
		return effect;
	}

	public String getGiftGroup() {
		return giftGroup;
	}

	public int getGiftId() {
		return giftId;
	}

	public String getImage() {
		return image;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getNeedFeature() {
		return needFeature;
	}

	public int getPrice() {
		return price;
	}

	public int getRoomShowType() {
		return roomShowType;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getStar() {
		return star;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCornerMark(int cornerMark) {
		this.cornerMark = cornerMark;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEffect(int effect) {
		this.effect = effect;
	}

	public void setFreeFlowerNum(int freeFlowerNum) {
		this.freeFlowerNum = freeFlowerNum;
	}

	public void setFreeFlowerType(int freeFlowerType) {
		this.freeFlowerType = freeFlowerType;
	}

	public void setGiftGroup(String giftGroup) {
		this.giftGroup = giftGroup;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedFeature(String needFeature) {
		this.needFeature = needFeature;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRoomShowType(int roomShowType) {
		this.roomShowType = roomShowType;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}

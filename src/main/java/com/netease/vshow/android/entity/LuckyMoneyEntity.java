/*
 * Describes one red-packet option with its name, picture, per-packet numbers, a total and two
 * lists of choices as text, plus a selected flag for a picker. Values pass in and out through
 * plain accessors; nothing here computes totalPrice from perNum and perPrice.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of lucky money (red packet) the user can send: lucky or even.
 */
public class LuckyMoneyEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String name;
	private String imageUrl;
	private int perNum;
	private int perPrice;
	private int totalPrice;
	/**
	 * The list object is stored and returned as given, so changes a caller makes to it show
	 * through this entity; it stays null until set.
	 */
	private List<String> numList;
	private List<String> bocoinList;
	/**
	 * Defaults to false; selecting one option here does not unset the others.
	 */
	private boolean selected;

	public List<String> getBocoinList() {
		return bocoinList;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public List<String> getNumList() {
		return numList;
	}

	public int getPerNum() {
		return perNum;
	}

	public int getPerPrice() {
		return perPrice;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public String getType() {
		return type;
	}

	public void setBocoinList(List<String> bocoinList) {
		this.bocoinList = bocoinList;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumList(List<String> numList) {
		this.numList = numList;
	}

	public void setPerNum(int perNum) {
		this.perNum = perNum;
	}

	public void setPerPrice(int perPrice) {
		this.perPrice = perPrice;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setType(String type) {
		this.type = type;
	}
}

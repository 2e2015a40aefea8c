/*
 * Serializable holder for one gift combo: which gift, who sent it, the combo count, the quantity
 * and a bitmap. It exposes plain getters and setters with no validation, so counts start at 0 and
 * objects at null until set.
 */
package com.netease.vshow.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ComboEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Bitmap bitmap;
	private Gift gift;
	private User fromUser;
	private int comboCount;
	private int quantity;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getComboCount() {
		return comboCount;
	}

	public User getFromUser() {
		return fromUser;
	}

	public Gift getGift() {
		return gift;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setComboCount(int count) {
		this.comboCount = count;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}

	public void setGift(Gift gift) {
		this.gift = gift;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}

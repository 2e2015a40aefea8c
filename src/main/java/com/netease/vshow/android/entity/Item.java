package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One target of a share panel: its icon and its name.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	private int resId;
	private String text;

	public Item(int resId, String text) {
		this.resId = resId;
		this.text = text;
	}

	public int getResId() {
		return resId;
	}

	public String getText() {
		return text;
	}
}

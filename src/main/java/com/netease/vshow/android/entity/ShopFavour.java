/*
 * Describes a price offer with its type, level, month, start time, duration, counts and new
 * monthly and yearly prices. Accessors keep values unchanged; leftCount is not updated from
 * allCount here.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A price offer on a mall item.
 */
public class ShopFavour implements Serializable {

	private static final long serialVersionUID = 1L;
	private int type;
	private int level;
	private String levelText;
	private int month;
	/**
	 * Kept as text as received while duration is a long, so working out an end time means parsing
	 * beginTime first.
	 */
	private String beginTime;
	private long duration;
	private int allCount;
	private int leftCount;
	/**
	 * New prices are ints while Prop prices are doubles, so comparing the two mixes types.
	 */
	private int newPriceMonth;
	private int newPriceYear;

	public int getAllCount() {
		return allCount;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public long getDuration() {
		return duration;
	}

	public int getLeftCount() {
		return leftCount;
	}

	public String getLevelText() {
		return levelText;
	}

	public int getNewPriceMonth() {
		return newPriceMonth;
	}

	public int getNewPriceYear() {
		return newPriceYear;
	}

	public int getType() {
		return type;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLeftCount(int leftCount) {
		this.leftCount = leftCount;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelText(String levelText) {
		this.levelText = levelText;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setNewPriceMonth(int newPriceMonth) {
		this.newPriceMonth = newPriceMonth;
	}

	public void setNewPriceYear(int newPriceYear) {
		this.newPriceYear = newPriceYear;
	}

	public void setType(int type) {
		this.type = type;
	}
}

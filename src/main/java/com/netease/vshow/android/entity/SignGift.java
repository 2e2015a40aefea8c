package com.netease.vshow.android.entity;

import android.content.Context;

import java.io.Serializable;

/**
 * A gift of the daily sign-in or of the room's punch card.
 */
public class SignGift implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String show;
	private String description;
	private String image;
	private String thumb;
	private int count;

	public int getCount() {
		return count;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getShow() {
		return show;
	}

	public String getThumb() {
		return thumb;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * The thumb as an image loader address: a web address as it is, a drawable name as
	 * drawable://id.
	 */
	public String getThumb(Context context) {
		if (thumb.startsWith("http://") || thumb.startsWith("https://")) {
			return thumb;
		}
		return "drawable://" + context.getResources().getIdentifier(thumb, "drawable",
				context.getPackageName());
	}
}

/*
 * Bundles the four texts a share needs: title, description, page address and picture address.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * What a share panel shares: a web page with a title, a description and a picture.
 */
public class ShareParams implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String description;
	/**
	 * All four are null until set; this class supplies no defaults and does not check the
	 * addresses.
	 */
	private String shareUrl;
	private String imageUrl;

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

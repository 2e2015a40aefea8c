/*
 * Collects the picture addresses of five parts of a room skin with the giver's name, a show-giver
 * flag and a colour as text. Plain accessors store and return them; no address is checked or built
 * here.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The skin of a room: the pictures of its parts and who gave it.
 */
public class RoomSkin implements Serializable {

	private static final long serialVersionUID = 1L;
	private String leftPartUrl;
	private String rightPartUrl;
	private String middlePartUrl;
	private String focusPartUrl;
	private String headringPartUrl;
	private String giver;
	/**
	 * Defaults to false and is kept apart from giver, so a caller must read both to decide whether
	 * to show a name.
	 */
	private boolean displayGiver;
	/**
	 * Kept as text exactly as received; turning it into a colour, and handling a value that does
	 * not parse, is left to the caller.
	 */
	private String giverColor;

	public boolean isDisplayGiver() {
		return displayGiver;
	}

	public String getFocusPartUrl() {
		return focusPartUrl;
	}

	public String getGiver() {
		return giver;
	}

	public String getGiverColor() {
		return giverColor;
	}

	public String getHeadringPartUrl() {
		return headringPartUrl;
	}

	public String getLeftPartUrl() {
		return leftPartUrl;
	}

	public String getMiddlePartUrl() {
		return middlePartUrl;
	}

	public String getRightPartUrl() {
		return rightPartUrl;
	}

	public void setDisplayGiver(boolean displayGiver) {
		this.displayGiver = displayGiver;
	}

	public void setFocusPartUrl(String focusPartUrl) {
		this.focusPartUrl = focusPartUrl;
	}

	public void setGiver(String giver) {
		this.giver = giver;
	}

	public void setGiverColor(String giverColor) {
		this.giverColor = giverColor;
	}

	public void setHeadringPartUrl(String headringPartUrl) {
		this.headringPartUrl = headringPartUrl;
	}

	public void setLeftPartUrl(String leftPartUrl) {
		this.leftPartUrl = leftPartUrl;
	}

	public void setMiddlePartUrl(String middlePartUrl) {
		this.middlePartUrl = middlePartUrl;
	}

	public void setRightPartUrl(String rightPartUrl) {
		this.rightPartUrl = rightPartUrl;
	}
}

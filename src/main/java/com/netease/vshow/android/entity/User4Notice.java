/*
 * Holds one user's profile as plain fields with setters and getters. No method does more than
 * write or read one field, so nothing is checked or derived. Unset fields keep Java defaults: null
 * strings, zero numbers and false flags. Being Serializable, the whole object, every non-static
 * field included, can be written out and read back as one value.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A user as the chat group notices and the user card show it.
 */
public class User4Notice implements Serializable {

	/**
	 * Fixed at 1, so serialized data written before fields were added still reads back, with the
	 * new fields left at their defaults; changing an existing field's type breaks that.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	private String avatar;
	private String iconUrl;
	private String metal;
	/**
	 * Like plat and the levels below, any int is stored as given, with no range check in this
	 * class.
	 */
	private int sex;
	private int age;
	private String province;
	private String city;
	private String intro;
	/**
	 * A long, unlike the int counters, so setUserNum accepts values beyond int range.
	 */
	private long userNum;
	private int roomId;
	private int plat;
	private int anchorLevel;
	private int wealthLevel;
	private int followedCount;
	/**
	 * The boolean fields follow the JavaBean naming for booleans: is-prefixed getters,
	 * set-prefixed setters.
	 */
	private boolean anchor;
	private boolean follow;
	private boolean live;

	public int getAge() {
		return age;
	}

	public boolean isAnchor() {
		return anchor;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCity() {
		return city;
	}

	public boolean isFollow() {
		return follow;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIntro() {
		return intro;
	}

	public boolean isLive() {
		return live;
	}

	public String getNick() {
		return nick;
	}

	public int getPlat() {
		return plat;
	}

	public String getProvince() {
		return province;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public long getUserNum() {
		return userNum;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}

	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setMetal(String metal) {
		this.metal = metal;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}

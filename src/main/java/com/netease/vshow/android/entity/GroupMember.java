/*
 * Holds one chat-group member. Its fields cover identity (uid, nick, avatar, userNum), profile
 * (sex, age, province, city, intro), wealthLevel and follow state. For a member who anchors, it
 * also holds a GroupAnchor with the live room. The whole object serializes, because GroupAnchor is
 * Serializable too.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * A member of a chat group.
 */
public class GroupMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String uid;
	private String nick;
	private String avatar;
	private int type;
	private int sex;
	private int age;
	/**
	 * province and city are int codes here, unlike the String city and province of Anchor.
	 */
	private int province;
	private int city;
	private String intro;
	private int wealthLevel;
	private int followedCount;
	/**
	 * followed and followedCount are set independently, and changing one never updates the other.
	 * Keep them in step after a follow or unfollow.
	 */
	private boolean followed;
	private long userNum;
	/**
	 * This stays null until setGroupAnchor is called, so read getGroupAnchor with a null check.
	 */
	private GroupAnchor groupAnchor;

	public int getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCity() {
		return city;
	}

	public boolean isFollowed() {
		return followed;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public GroupAnchor getGroupAnchor() {
		return groupAnchor;
	}

	public String getIntro() {
		return intro;
	}

	public String getNick() {
		return nick;
	}

	public int getProvince() {
		return province;
	}

	public int getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public int getWealthLevel() {
		return wealthLevel;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setGroupAnchor(GroupAnchor groupAnchor) {
		this.groupAnchor = groupAnchor;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
}

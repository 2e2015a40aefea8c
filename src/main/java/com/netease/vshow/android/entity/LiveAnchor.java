/*
 * Holds the extra facts about a room's anchor on top of the fields it inherits from UserInfo:
 * profile numbers, follow state, scores and a song-order switch. Each field is set and read
 * through its own plain accessor with no checks or derived values, so whatever a caller stores is
 * returned unchanged.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * The anchor of the room in view.
 */
public class LiveAnchor extends UserInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable across builds as long as fields
	 * change compatibly; changing this number makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private int sex;
	private int age;
	private int provinceId;
	private int cityId;
	private String intro;
	/**
	 * Held as a long while the other counts are int, so only this value can go past the int range.
	 */
	private long userNum;
	private String liveCoverUrl;
	private int followedCount;
	/**
	 * Starts false and stays so until setFollowed is called; it is not derived from followedCount.
	 */
	private boolean followed;
	private int freeGiftTotal;
	private int anchorFansScore;
	private int upAnchorLevelScore;
	/**
	 * Stored exactly as given; nothing in this class keeps it between 0 and 100.
	 */
	private int curAnchorScorePercent;
	/**
	 * Defaults to false, so isForbidOrderSong reports false for an anchor built without this
	 * value.
	 */
	private boolean forbidOrderSong;

	public int getAge() {
		return age;
	}

	public int getAnchorFansScore() {
		return anchorFansScore;
	}

	public int getCityId() {
		return cityId;
	}

	public int getCurAnchorScorePercent() {
		return curAnchorScorePercent;
	}

	public boolean isFollowed() {
		return followed;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public boolean isForbidOrderSong() {
		return forbidOrderSong;
	}

	public int getFreeGiftTotal() {
		return freeGiftTotal;
	}

	public String getIntro() {
		return intro;
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getSex() {
		return sex;
	}

	public int getUpAnchorLevelScore() {
		return upAnchorLevelScore;
	}

	public long getUserNum() {
		return userNum;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAnchorFansScore(int anchorFansScore) {
		this.anchorFansScore = anchorFansScore;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCurAnchorScorePercent(int curAnchorScorePercent) {
		this.curAnchorScorePercent = curAnchorScorePercent;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setForbidOrderSong(boolean forbidOrderSong) {
		this.forbidOrderSong = forbidOrderSong;
	}

	public void setFreeGiftTotal(int freeGiftTotal) {
		this.freeGiftTotal = freeGiftTotal;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUpAnchorLevelScore(int upAnchorLevelScore) {
		this.upAnchorLevelScore = upAnchorLevelScore;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
}

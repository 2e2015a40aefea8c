/*
 * Holds a user's profile, levels, balances and counts, plus room items kept in a nested map from
 * room id to a value. Most members are plain accessors; calculateAge works out whole years from a
 * birth time, clone makes a field-by-field copy, and the nested map answers the knight check by
 * key presence. The age field is set directly and is not recomputed from birthday by this class.
 */
package com.netease.vshow.android.entity;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A user: the one logged in, in a room or on the mine page.
 */
public class User implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String nick;
	private String avatar;
	private int sex;
	private int age;
	private long birthday;
	private String province;
	private String city;
	private String area;
	private String intro;
	private int type;
	private int vip;
	private int anchorLevel;
	private int wealthLevel;
	/**
	 * Balances are doubles, so adding or subtracting them can leave binary rounding.
	 */
	private double cCurrency;
	private double boquan;
	private long userNextScore;
	private int followCount;
	private int followedCount;
	private int groupNum;
	private int freeGiftAmount;
	private String featureCodes;
	private JSONArray eventBadgeList;
	/**
	 * Starts as an empty map so isKnight lookups work before any setter call;
	 * setRoomItemFeatureMap replaces the whole map, and a null passed there is returned by the
	 * getter as is.
	 */
	private RoomItemFeatureMap roomItemFeatureMap = new RoomItemFeatureMap();
	private boolean anchor;
	private boolean currentAnchor;
	private boolean sVipUser;

	public boolean isAnchor() {
		return anchor;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getBirthday() {
		return birthday;
	}

	public double getBoquan() {
		return boquan;
	}

	public double getcCurrency() {
		return cCurrency;
	}

	public String getCity() {
		return city;
	}

	public boolean isCurrentAnchor() {
		return currentAnchor;
	}

	public JSONArray getEventBadgeList() {
		return eventBadgeList;
	}

	public String getFeatureCodes() {
		return featureCodes;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public int getFreeGiftAmount() {
		return freeGiftAmount;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public String getIntro() {
		return intro;
	}

	public String getNick() {
		return nick;
	}

	public String getProvince() {
		return province;
	}

	public RoomItemFeatureMap getRoomItemFeatureMap() {
		return roomItemFeatureMap;
	}

	public int getSex() {
		return sex;
	}

	public boolean isSVipUser() {
		return sVipUser;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public long getUserNextScore() {
		return userNextScore;
	}

	public int getVip() {
		return vip;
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

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setBoquan(double boquan) {
		this.boquan = boquan;
	}

	public void setcCurrency(double cCurrency) {
		this.cCurrency = cCurrency;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCurrentAnchor(boolean currentAnchor) {
		this.currentAnchor = currentAnchor;
	}

	public void setEventBadgeList(JSONArray eventBadgeList) {
		this.eventBadgeList = eventBadgeList;
	}

	public void setFeatureCodes(String featureCodes) {
		this.featureCodes = featureCodes;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setFreeGiftAmount(int freeGiftAmount) {
		this.freeGiftAmount = freeGiftAmount;
	}

	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRoomItemFeatureMap(RoomItemFeatureMap roomItemFeatureMap) {
		this.roomItemFeatureMap = roomItemFeatureMap;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSVipUser(boolean sVipUser) {
		this.sVipUser = sVipUser;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNextScore(long userNextScore) {
		this.userNextScore = userNextScore;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}

	/**
	 * Age in whole years on this day of someone born at the given time (ms).
	 */
	public static int calculateAge(long birthday) {
		// Both calendars use the default time zone, so the same birth time can fall on a different
		// day on devices in other zones.
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birthday);
		Calendar now = Calendar.getInstance();
		// First the plain year difference, then one year less if this year's birthday has not come
		// yet.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		// Months are compared before days, and both sides count months the same way. Example: born
		// on day 20 of the sixth month, on day 19 of that month 30 years later the difference 30
		// drops to 29, and on day 20 it stays 30. Someone born on day 29 of the second month gains
		// the year only in the third month in years without that day.
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		// A birth time later than now gives zero or a negative number.
		return age;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone copies fields shallowly: the copy shares roomItemFeatureMap and
			// eventBadgeList with the original, so changes to that map or array show in both.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// User implements Cloneable, so super.clone does not throw here; the catch only
			// satisfies the checked exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * The user's room items by room id (as text), e.g. the guard (knight) of room 123 under "123".
	 */
	public static class RoomItemFeatureMap extends HashMap<String, String> {

		private static final long serialVersionUID = 1L;

		/**
		 * True for any key present, whatever its value, even null; a room id held as a number must
		 * first be turned into the same text key.
		 */
		public boolean isKnight(String roomId) {
			return containsKey(roomId);
		}
	}
}

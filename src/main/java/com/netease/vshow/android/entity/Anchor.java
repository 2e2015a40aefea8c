/*
 * Holds one room card as plain fields that are filled one by one through setters and read through
 * getters. Identity rests on roomId alone: equals and hashCode both use it. Two cards with the
 * same room but a different nick, crowd or live state therefore count as one in a HashSet or in
 * List.contains.
 */
package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * An anchor (or family room) card of the home lists, the search results and my follows.
 */
public class Anchor implements Serializable {

	/**
	 * This is the fixed serialization stream version. Changing it makes cards serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private long userId;
	private long ownerId;
	/**
	 * This is the only key for equals and hashCode. Changing it on a card already stored in a
	 * HashSet or HashMap leaves the card under its old hash, where lookups no longer find it.
	 */
	private int roomId;
	private int roomType;
	private int plat;
	private String nick;
	private String roomName;
	private String avatar;
	private String familyAvatar;
	private String cover;
	private String city;
	private String province;
	private int cid;
	private int pid;
	private int crowd;
	private int level;
	private boolean live;
	private String tag;
	private int punchCard;
	private String title;
	private long beginTime;
	private int anchorCount;
	private int memberCount;
	private String badgeImageUrl;
	private int familyId;
	private int anchorCategory;
	private int anchorType;
	private String badge;
	private String duration;
	private int goldenSkinType;
	private int sex;
	private long userNum;

	public int getAnchorCount() {
		return anchorCount;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBadgeImageUrl() {
		return badgeImageUrl;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public int getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	public String getCover() {
		return cover;
	}

	public int getCrowd() {
		return crowd;
	}

	public String getFamilyAvatar() {
		return familyAvatar;
	}

	public int getLevel() {
		return level;
	}

	public boolean isLive() {
		return live;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public String getNick() {
		return nick;
	}

	public int getPid() {
		return pid;
	}

	public int getPlat() {
		return plat;
	}

	public String getProvince() {
		return province;
	}

	public int getPunchCard() {
		return punchCard;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getRoomType() {
		return roomType;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public void setAnchorCategory(int anchorCategory) {
		this.anchorCategory = anchorCategory;
	}

	public void setAnchorCount(int anchorCount) {
		this.anchorCount = anchorCount;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setBadgeImageUrl(String badgeImageUrl) {
		this.badgeImageUrl = badgeImageUrl;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCrowd(int crowd) {
		this.crowd = crowd;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFamilyAvatar(String familyAvatar) {
		this.familyAvatar = familyAvatar;
	}

	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}

	public void setGoldenSkinType(int goldenSkinType) {
		this.goldenSkinType = goldenSkinType;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setPlat(int plat) {
		this.plat = plat;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setPunchCard(int punchCard) {
		this.punchCard = punchCard;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}

	/** The same room: a list that pages in twice holds each room once. */
	@Override
	public boolean equals(Object o) {
		// Because of instanceof, equals(null) is false and a subclass instance with the same
		// roomId counts as equal.
		return o instanceof Anchor && ((Anchor) o).roomId == roomId;
	}

	@Override
	public int hashCode() {
		// Returning roomId itself keeps equal cards hashing alike, as the equals contract needs.
		// Every card whose roomId was never set keeps the default 0, so all such cards are equal
		// to each other.
		return roomId;
	}
}

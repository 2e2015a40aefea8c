package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * Family ranking row. Contribution and cCurrency are longs, unlike ContributeRank's int
 * contribution, and vip is an int rather than a flag.
 */
public class FamilyRank implements Serializable {

    private static final long serialVersionUID = -1029274822121964251L;
    private int type;
    private int anchorLevel;
    private String avatar;
    private long contributionValue;
    private String nick;
    private int wealthLevel;
    private String userId;
    private long cCurrency;
    private int vip;

    /**
     * @return the anchorLevel
     */
    public int getAnchorLevel() {
        return anchorLevel;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return the contributionValue
     */
    public long getContributionValue() {
        return contributionValue;
    }

    /**
     * @return the nick
     */
    public String getNick() {
        return nick;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return the vip
     */
    public int getVip() {
        return vip;
    }

    /**
     * @return the wealthLevel
     */
    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * @return the cCurrency
     */
    public long getcCurrency() {
        // The accessor names keep the field's lowercase c, as in getcCurrency and setcCurrency.
        return cCurrency;
    }

    /**
     * @param anchorLevel the anchorLevel to set
     */
    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @param contributionValue the contributionValue to set
     */
    public void setContributionValue(long contributionValue) {
        this.contributionValue = contributionValue;
    }

    /**
     * @param nick the nick to set
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param vip the vip to set
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * @param wealthLevel the wealthLevel to set
     */
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    /**
     * @param cCurrency the cCurrency to set
     */
    public void setcCurrency(long cCurrency) {
        this.cCurrency = cCurrency;
    }

}

package com.netease.vshow.android.entity;

import java.io.Serializable;

/**
 * One contributor row in a ranking. Levels are stored raw; the ChatMessage icon lookups clamp
 * them, but this class does not. contributionValue is an int here, while FamilyRank keeps it as a
 * long.
 */
public class ContributeRank implements Serializable {
    private static final long serialVersionUID = 3724118911520507325L;
    private int wealthLevel;
    private String avatar;
    private String nick;
    private int contributionValue;
    private String userId;
    private int type;
    private int anchorLevel;
    /**
     * False unless set, so a row built without this field reads as a non-SVIP user.
     */
    private boolean isSVipUser = false;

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
    public int getContributionValue() {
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
     * @return the wealthLevel
     */
    public int getWealthLevel() {
        return wealthLevel;
    }

    /**
     * Boolean getter named after the field with its "is" prefix.
     */
    public boolean isSVipUser() {
        return isSVipUser;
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
    public void setContributionValue(int contributionValue) {
        this.contributionValue = contributionValue;
    }

    /**
     * @param nick the nick to set
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSVipUser(boolean isSVipUser) {
        this.isSVipUser = isSVipUser;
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
     * @param wealthLevel the wealthLevel to set
     */
    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}

package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for a user's card in the room; the caller sets the action (userInfo).
 */
public class UserInfoAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -1497373166783613018L;
	/** 动作 */
	private String action;
	private String userId;
	private long reqNo;

	public void setAction(String action) {
		this.action = action;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setReqNo(long reqNo) {
		this.reqNo = reqNo;
	}
}

package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the contribution rank of the room (mobile).
 */
public class CurrentAppRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -7135090535216748403L;
	/** 动作 */
	private String action = "currentAppRank";
}

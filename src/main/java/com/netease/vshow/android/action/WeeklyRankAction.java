package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the weekly contribution rank.
 */
public class WeeklyRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 8382098646157929331L;
	/** 动作 */
	private String action = "weeklyRank";
}

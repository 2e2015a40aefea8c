package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Collects the free gift reward.
 */
public class RewardFreeAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3101737243867545856L;
	/** 动作 */
	private String action = "rewardFree";
}

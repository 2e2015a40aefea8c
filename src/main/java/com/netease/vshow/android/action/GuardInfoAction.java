package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the guard items on sale (roomItemInfo).
 */
public class GuardInfoAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -9125361901619617366L;
	/** 动作 */
	private String action = "roomItemInfo";
}

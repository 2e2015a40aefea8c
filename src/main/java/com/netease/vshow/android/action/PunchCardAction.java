package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Punches the card (support) for the anchor.
 */
public class PunchCardAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -6535646215565993069L;
	/** 动作 */
	private String action = "punchCard";
}

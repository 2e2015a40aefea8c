package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Asks for the guard list of the room.
 */
public class GuardListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = -3886633566064428532L;
	/** 动作 */
	private String action = "guardList";
}

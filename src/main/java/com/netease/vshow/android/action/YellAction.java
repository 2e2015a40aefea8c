package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Sends a yell (a paid broadcast message) in the room.
 */
public class YellAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 5083978340113225226L;
	/** 动作 */
	private String action = "yell";
	private String content;
	private String message;

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}

/*
 * Builds the whisper message. content and message are separate String fields, each sent under its
 * own key only when not null, while liveId is always sent, as 0 when unset.
 */
package com.netease.vshow.android.action;

import java.io.Serializable;

/**
 * Sends a private message to one user in the room.
 */
public class WhisperAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 4717504199111745942L;
	/** 动作 */
	private String action = "whisper";
	private String content;
	private long liveId;
	private String message;
	private String targetUserId;

	public void setContent(String content) {
		this.content = content;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}
}

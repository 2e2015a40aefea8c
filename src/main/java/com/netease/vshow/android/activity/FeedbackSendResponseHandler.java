/*
 * Handles the server reply to one feedback upload and updates the matching message, which it finds
 * by send time. A network failure or respCode 10000 sets send state 2 and opens the failed-send
 * dialog with the stored values. respCode 200 sets state 0 and adds the automatic reply. Any other
 * code changes nothing.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.entity.FeedbackMessage;
import com.netease.vshow.android.http.ObjectResultListener;

import org.apache.http.Header;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSendResponseHandler implements ObjectResultListener {

	private final FeedbackActivity activity;
	private final long sendTime;
	private final int type;
	private final boolean isShowTime;
	private final String content;
	private final int state;
	
	/**
	 * The fields hold the original message so that the failed-send dialog can offer exactly the
	 * same content again.
	 */
	FeedbackSendResponseHandler(FeedbackActivity activity, long sendTime, int type,
			boolean isShowTime, String content, int state) {
		this.activity = activity;
		this.sendTime = sendTime;
		this.type = type;
		this.isShowTime = isShowTime;
		this.content = content;
		this.state = state;
	}
	
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		FeedbackMessage fm = activity.messageFragment.findMessageByTime(sendTime);
		if (fm != null) {
			fm.mMessageSendState = 2;
			activity.messageFragment.refreshList();
		}
		// The dialog is shown even when no message matches the send time.
		activity.showSendFailedDialog(type, sendTime, isShowTime, content, state);
	}

	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject arg3) {
		try {
			// A missing respCode throws JSONException, which leaves the message in its current
			// state with no dialog.
			int respCode = arg3.getInt("respCode");
			if (respCode == 10000) {
				FeedbackMessage fm = activity.messageFragment.findMessageByTime(sendTime);
				if (fm != null) {
					fm.mMessageSendState = 2;
					activity.messageFragment.refreshList();
				}
				activity.showSendFailedDialog(type, sendTime, isShowTime, content, state);
			} else if (respCode == 200) {
				// 反馈成功
				FeedbackMessage fm = activity.messageFragment.findMessageByTime(sendTime);
				if (fm != null) {
					fm.mMessageSendState = 0;
					activity.messageFragment.refreshList();
				}
				activity.messageFragment.addAutoResponse();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}

/*
 * Turns push broadcasts into app messages. The topic suffix picks the branch: broadcast and
 * specify topics carry a JSON array whose entries each hold a msgId and a nested content string.
 * That string is parsed again as JSON and passed to PushManager. Parse errors are printed and
 * reported to DATracker.
 */
package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.mobidroid.DATracker;
import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.push.PushManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
	private ServiceManager serviceManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("devtag", "PushMessageReceiver onReceive");
		String topic = intent.getStringExtra("topic");
		String message = intent.getStringExtra("message");

		// The push ServiceManager is fetched and initialised again on every broadcast, before any
		// branch uses it.
		serviceManager = ServiceManager.getInstance();
		serviceManager.init(context);

		if (topic.endsWith("broadcast")) { // 广播消息
			try {
				JSONArray jsonArray = new JSONArray(message);
				// A JSONException thrown part way through ends the loop, so later entries in the same batch
				// are not dispatched.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String msgId = jsonObject.getString("msgId");
					String content = jsonObject.getJSONObject("message").getString("content");
					JSONObject detail = new JSONObject(content);
					PushManager.getInstance(context).dispatchMessage(msgId,
							detail);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (topic.endsWith("specify")) { // 指定用户消息，点对点消息
			// Point-to-point messages are acknowledged before parsing, so the ack is sent even
			// when the payload turns out to be malformed.
			serviceManager.ackMessage(context, "push.example", message);

			try {
				JSONArray jsonArray = new JSONArray(message);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String msgId = jsonObject.getString("msgId");
					String content = jsonObject.getJSONObject("message").getString("content");
					JSONObject detail = new JSONObject(content);
					// Each entry must carry a "type" key. An entry without one throws, which ends
					// the loop and skips the rest of the batch.
					detail.getString("type");
					PushManager.getInstance(context).dispatchMessage(msgId,
							detail);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (topic.endsWith("attachment")) {

		}
	}

}

package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.mobidroid.DATracker;
import com.netease.pushservice.core.ServiceManager;
import com.netease.vshow.android.push.PushManager;

import org.a.a_2;
import org.a.b_2;
import org.a.c;

public class PushMessageReceiver extends BroadcastReceiver {
	private ServiceManager serviceManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("devtag", "PushMessageReceiver onReceive");
		String topic = intent.getStringExtra("topic");
		String message = intent.getStringExtra("message");

		serviceManager = ServiceManager.getInstance();
		// The manager is fetched and initialised on every broadcast, not kept from an earlier one.
		serviceManager.init(context);

		// The end of the topic decides the handling. Topics ending in "attachment" or anything
		// else are ignored.
		if (topic.endsWith("broadcast")) { // 广播消息
			try {
				a_2 jsonArray = new a_2(message);
				// A b_2 thrown part way through ends the loop, so later entries in the same batch
				// are not dispatched.
				for (int i = 0; i < jsonArray.a(); i++) {
					c jsonObject = jsonArray.d(i);
					String msgId = jsonObject.h("msgId");
					String content = jsonObject.f("message").h("content");
					c detail = new c(content);
					PushManager.getInstance(context).dispatchMessage(msgId,
							detail);
				}
			} catch (b_2 e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (topic.endsWith("specify")) { // 指定用户消息，点对点消息
			// Only point-to-point messages are acknowledged. The ack goes out before parsing, so
			// it is sent even if the payload then fails.
			serviceManager.ackMessage(context, "push.example", message);

			try {
				a_2 jsonArray = new a_2(message);
				for (int i = 0; i < jsonArray.a(); i++) {
					c jsonObject = jsonArray.d(i);
					String msgId = jsonObject.h("msgId");
					String content = jsonObject.f("message").h("content");
					c detail = new c(content);
					detail.h("type");
					PushManager.getInstance(context).dispatchMessage(msgId,
							detail);
				}
			} catch (b_2 e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		} else if (topic.endsWith("attachment")) {

		}
	}

}

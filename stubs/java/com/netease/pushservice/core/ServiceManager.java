// Stand-in for the push SDK: init registers this app locally; deliver() hands a message to the app's receivers as the service would (broadcast of ACTION, extras "topic" and "message").
package com.netease.pushservice.core;

import android.content.Context;
import android.content.Intent;

public class ServiceManager {
	public static final String ACTION = "com.netease.pushservice.MESSAGE";
	private static final ServiceManager INSTANCE = new ServiceManager();
	private Context context;

	public static ServiceManager getInstance() { return INSTANCE; }

	public void init(Context context) { this.context = context.getApplicationContext(); }

	/** Acknowledges nothing: there is no push server. */
	public void ackMessage(Context context, String domain, String message) {}

	/** For tests and the start command: delivers one push message to this app's receivers. */
	public static void deliver(Context context, String topic, String message) {
		context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
				.putExtra("topic", topic).putExtra("message", message));
	}
}

// Stand-in for the DATracker analytics SDK: accepts every call and records nothing.
package com.netease.mobidroid;

import android.content.Context;
import java.util.Map;

public class DATracker {
	private static final DATracker INSTANCE = new DATracker();

	public static DATracker getInstance() { return INSTANCE; }

	public static void enableTracker(Context context, String appKey, String version, String channel) {}

	public void resume() {}

	public void close() {}

	public void upload() {}

	public void enableCampaign() {}

	public void trackEvent(String id, String category, String label) {}

	public void trackEvent(String id, Map<String, String> params) {}

	public void trackShare(String appName, String client, String target) {}

	public void trackExceptionWithCallstack(Throwable e) {}
}

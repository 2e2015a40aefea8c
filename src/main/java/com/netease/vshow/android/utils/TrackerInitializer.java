/*
 * Turns on DATracker for the activity, passing the app key and channel read by ChannelUtils and
 * the version name from DeviceUtils, so TrackEvents calls get recorded.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;

import com.netease.mobidroid.DATracker;

public class TrackerInitializer {

	public static void initTracker(Activity activity) {
		String appKey = ChannelUtils.readAppKey(activity);
		String versionName = DeviceUtils.getVersionName(activity);
		String channelName = ChannelUtils.resolveChannel(activity);
		DATracker.enableTracker(activity, appKey, versionName, channelName);
	}
	
}

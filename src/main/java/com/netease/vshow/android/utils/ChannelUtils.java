/*
 * Resolves the distribution channel from the CHANNEL manifest meta-data, remembering the last
 * valid one in preferences, and reads APPKEY the same way. Each reader returns a fixed default
 * when its entry is missing or cannot be read.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.netease.mobidroid.DATracker;

public class ChannelUtils {

    public static String resolveChannel(Context context) {
    	String result = "";
    	VshowPreferences preferences = VshowPreferences.getInstance(context);
    	final String channelKey = "core_channel_data";
        String channel = readChannel(context);
        // "vendorRelease" marks "no channel", both from readChannel and as the preference default.
        // Example: a build without CHANNEL that has "storeA" saved from before returns "storeA";
        // with nothing saved it returns "vendorRelease".
        String lastChannel = preferences.getString(channelKey, "vendorRelease");
        if(!"vendorRelease".equals(channel)) {
        	//channel有效
            if(!channel.equals(lastChannel)){
            	//当前渠道与上次渠道不一样
            	preferences.putString(channelKey, channel);
            }
            result = channel;
        } else {
        	//当前渠道无效
            if(!"vendorRelease".equals(lastChannel)){
            	result = lastChannel;
            } else {
            	result = channel;
            }
        }
        return result;
    }
    
    private static String readMetaString(Context context, String key) {
    	String result = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the NullPointerException
            // this causes is caught below, and the method returns null.
            Object channelIdObj = info.metaData.get(key);

            if (channelIdObj != null) {
            	result = channelIdObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(e);
    }
        return result;
    }
    
    public static String readChannel(Context context) {
    	String result = readMetaString(context, "CHANNEL");
    	return result == null ? "vendorRelease" : result;
    }
    
    public static String readAppKey(Context context) {
    	String result = readMetaString(context, "APPKEY");
    	return result == null ? "APPKEY_PLACEHOLDER" : result;
    }
    
}

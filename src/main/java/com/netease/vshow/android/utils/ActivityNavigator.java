/*
 * Maps room parameters to one of three room screens and starts it, and after login or a store flow
 * turns a saved page key back into a screen. activityKey and activityPageKey produce the keys
 * "liveactivity", "ml_liveactivity" and "familyactivity", and the resume methods compare the
 * application's pending values against those same keys. On a match, a resume method starts that
 * screen with a success flag, clears the key and finishes the calling activity.
 */
package com.netease.vshow.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.MainActivity;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;

/**
 * 页面跳转和打开新的Activity的工具类
 */
public class ActivityNavigator {
	
	/**
	 * 获得当前页面的key
	 * @return
	 */
	public static String activityKey(Activity activity) {
		// Returns the key a caller can store as the pending page. An empty string means the
		// activity is not one of the three room screens, so the resume methods fall back to
		// MainActivity or return false.
		if (activity instanceof LiveActivity) {
			return "liveactivity";
		} else if (activity instanceof MLLiveActivity) {
			return  "ml_liveactivity";
		} else if (activity instanceof FamilyActivity) {
			return "familyactivity";
		} else {
			return "";
		}
	}
	
	/**
	 * Passes roomType 0, so the screen is chosen by platform alone: MLLiveActivity for 1,
	 * otherwise LiveActivity.
	 */
	public static void launchRoom(Context context, int roomId, int platform) {
		launchRoomByPlatform(context, roomId, 0, platform);
	}
	
	public static void launchRoomByPlatform(final Context context, final int roomId, int roomType, 
			int platform) {
		Intent intent = new Intent();
		startRoomActivity(context, intent, roomId, roomType, platform);
	}
	
	public static void launchRoomFromRemind(Context context, int roomId, int roomType, int platform, boolean isFromLiveRemind) {
		Intent intent = new Intent();
		// The only difference from launchRoomByPlatform is this flag, which the room screen can
		// read to tell it was opened from a live reminder.
		intent.putExtra("isFromLiveRemind", isFromLiveRemind);
		startRoomActivity(context, intent, roomId, roomType, platform);
	}
	
	public static void startRoomActivity(Context context, Intent intent, int roomId, int roomType,  int platform) {
		// Here roomType 1 takes precedence over platform. For example, roomType 1 with platform 1
		// opens FamilyActivity, while createRoomIntent opens MLLiveActivity for the same pair.
		if (roomType == 1) {
			intent.setClass(context, FamilyActivity.class);
		} else {
			if (platform == 1) {
				intent.setClass(context, MLLiveActivity.class);
			} else {
				intent.setClass(context, LiveActivity.class);
			}
		}
		// All three extras are always set, including a roomId of 0 or less, under the keys roomId,
		// roomType and plat.
		intent.putExtra("roomId", roomId);
		intent.putExtra("roomType", roomType);
		intent.putExtra("plat", platform);
		context.startActivity(intent);
	}
	
	/**
	 * 登录完成后，恢复跳转
	 * @param context
	 * @param activity
	 */
	public static void resumePendingLive(VshowApplication context, Activity activity) {
		// A match starts that screen with success=true and clears the pending key, so a later
		// login does not reopen it.
		String key = context.getPendingActivity();
		if (key.equals("liveactivity")) {
			Intent intent = new Intent(activity, LiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingActivity("");
		} else if (key.equals("familyactivity")) {
			Intent intent = new Intent(activity, FamilyActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingActivity("");
		} else if (key.equals("ml_liveactivity")) {
			Intent intent = new Intent(activity, MLLiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingActivity("");
		} else {
			// With no known key, the pending value is left as it is and the user lands on
			// MainActivity.
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		// Runs on every branch, so the login screen is removed from the back stack.
		activity.finish();
	}
	
	public static Intent createRoomIntent(Context context, int roomId, int roomType, int platform) {
		Intent intent = null;
        // Here platform takes precedence over roomType, the reverse of startRoomActivity: platform
        // 1 with roomType 1 gives MLLiveActivity.
        if (platform == 1) {
            intent = new Intent(context, MLLiveActivity.class);
        } else {
            if (roomType == 1) {
                intent = new Intent(context, FamilyActivity.class);
            } else {
                intent = new Intent(context, LiveActivity.class);
            }
        }
		if(intent != null) {
			// roomId is added only when positive, so a receiver finds no roomId extra for 0 or
			// negative ids.
			if (roomId > 0) {
				intent.putExtra("roomId", roomId);
			}
	        intent.putExtra("roomType", roomType);
	        intent.putExtra("plat", platform);
		}
        return intent;
	}
	
	/**
	 * 获得当前页面的key
	 * @param activity
	 * @return
	 */
	public static String activityPageKey(Activity activity) {
		if (activity instanceof LiveActivity) {
			return "liveactivity";
		} else if (activity instanceof MLLiveActivity) {
			return "ml_liveactivity";
		} else if (activity instanceof FamilyActivity) {
			return "familyactivity";
		} else {
			return "";
		}
	}

	/**
	 * 恢复跳转
	 * @param context
	 * @param activity
	 */
	public static void resumePendingFromStore(VshowApplication context, Activity activity) {
		// Follows the same flow as resumePendingLive, but reads and clears the separate
		// pending-result key instead of the pending-activity key.
		String key = context.getPendingResultActivity();
		if (key.equals("liveactivity")) {
			Intent intent = new Intent(activity, LiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
		} else if (key.equals("familyactivity")) {
			Intent intent = new Intent(activity, FamilyActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
		} else if (key.equals("ml_liveactivity")) {
			Intent intent = new Intent(activity, MLLiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
		} else {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}
	
	/**
	 * 恢复跳转，结果返回指定页面有resume处理
	 * @param context
	 * @param activity
	 */
	public static boolean resumePendingWithResult(VshowApplication context, Activity activity) {
		// The caller is finished only when a key matches, and the method then returns true. With
		// no match it returns false without starting MainActivity or finishing, so the caller
		// decides what happens next.
		String key = context.getPendingResultActivity();
		if (key.equals("liveactivity")) {
			Intent intent = new Intent(activity, LiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
			activity.finish();
		} else if (key.equals("familyactivity")) {
			Intent intent = new Intent(activity, FamilyActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
			activity.finish();
		} else if (key.equals("ml_liveactivity")) {
			Intent intent = new Intent(activity, MLLiveActivity.class);
			intent.putExtra("success", true);
			activity.startActivity(intent);
			context.setPendingResultActivity("");
			activity.finish();
		} else if (key.equals("speciaLactivity")) {
			Intent intent = new Intent();
			intent.putExtra("success", true);
			// setResult must be called before finish, or the result does not reach the calling
			// activity.
			activity.setResult(100, intent);
			context.setPendingResultActivity("");
			activity.finish();
		} else {
			return false;
		}
		
		return true;
	}
}

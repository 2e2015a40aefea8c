/*
 * Shows a reminder as an overlay window from a JSON payload, and runs a periodic check task.
 * show() reads the payload, sets up the static window parameters and view the first time they are
 * needed, then posts an AlarmRemindRunnable to the caller's handler to do the display work. All
 * state is static and shared by every call. startTimer() and stopTimer() own a single daemon Timer
 * that runs AlarmCheckTask.
 */
package com.netease.vshow.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.netease.vshow.android.yese.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闹钟提醒
 *
 */
public class AlarmRemindManager {
	
	/**
	 * Static and shared by all calls; the first show() fills these in, and later calls reuse them
	 * even when given another context.
	 */
	static WindowManager windowManager;
	static LayoutParams layoutParams;
	
	static View alarmView;
	
	static boolean isShowing = false;
	static boolean isPending = false;
	

	private static Timer timer;
	private static TimerTask checkTask;

	@SuppressWarnings("deprecation")
	public static void show(final Context context, org.json.JSONObject json, Handler handler) throws org.json.JSONException {
		
		// Each getLong/getString call throws JSONException when its key is missing, so a payload
		// without timestamp, content, title or expire aborts before anything is posted.
		long timestamp = json.getLong("timestamp");
		
		DateUtils.format(timestamp, "HH:mm");
		String message = json.getString("content");
		String title = json.getString("title");
		// isNull is true both for an explicit JSON null and for an absent key, so either case
		// falls back to the built-in default link.
		String url = json.isNull("link") ? "http://www.showplatform.example" : json.getString("link");
		String expire = json.getString("expire");
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		// Built only once: a bottom-aligned, full-width, translucent phone-type window that never
		// takes focus, with its height taken from a dimension resource.
		if(layoutParams == null){
            layoutParams = new LayoutParams();
            layoutParams.type = LayoutParams.TYPE_PHONE;
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.app_alarm_remind_fragment_height);
            layoutParams.width = LayoutParams.FILL_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
		}
		
		if(alarmView == null){
			alarmView = LayoutInflater.from(context).inflate(R.layout.app_alarm_remind_fragment, null);
		}
		
		// The display work runs wherever the handler's looper runs, not inside show().
		handler.post(new AlarmRemindRunnable(title, message, expire, context, url, handler));
		
	}
	
	
	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task returns at most the foreground task.
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (!taskList.isEmpty()) {
			ActivityManager.RunningTaskInfo task = taskList.get(0);
			// Counts as background only when the top activity belongs to another package; an empty
			// task list returns false.
			if (!task.topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
	
	 /**
     * 开启检查任务
     */
    static void startTimer(Context context,Handler handler) {
        // Any earlier task and timer are cancelled first, so repeated calls never leave two
        // checkers running.
        if(checkTask != null){
            checkTask.cancel();
            checkTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        // A daemon timer thread does not keep the process alive by itself.
        timer = new Timer(true);
        checkTask = new AlarmCheckTask(handler,context);
        // First run after 500 ms, then every 500 ms.
        timer.schedule(checkTask,500,500);
    }

    /**
     * 取消检查任务
     */
    static void stopTimer(){
        if(checkTask != null){
            checkTask.cancel();
            checkTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
}

/*
 * setup, applyWindowStyle and setupWindow all lead to the same Meizu-only split action bar, while
 * the two ActionBar methods call vendor methods by reflection so the code runs on any device.
 */
package com.netease.vshow.android.utils;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * 窗口设置，魅族机型的 SmartBar 单独处理
 */
public class WindowUtils {

    public static boolean isMeizu() {
        // Ignores case, so "Meizu" and "MEIZU" both match.
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 魅族机型把 ActionBar 的操作放到底部 SmartBar，其他机型不变
     */
    public static void setupWindow(Context context, Window window) {
        if (isMeizu()) {
            window.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        }
    }

    public static void applyWindowStyle(Context context, Window window) {
        setupWindow(context, window);
    }

    public static void setup(Context context, Window window) {
        setupWindow(context, window);
    }

    /**
     * 魅族 ActionBar 的 tab 是否显示在底部（系统没有该方法时忽略）
     */
    public static void configureActionBar(ActionBar actionBar, boolean showAtBottom) {
        invoke(actionBar, "setTabsShowAtBottom", boolean.class, showAtBottom);
    }

    /**
     * 魅族 SmartBar 上的返回图标（系统没有该方法时忽略）
     */
    public static void setBackIcon(ActionBar actionBar, Drawable icon) {
        invoke(actionBar, "setBackButtonDrawable", Drawable.class, icon);
    }

    private static void invoke(ActionBar actionBar, String name, Class<?> type, Object value) {
        // A null bar returns before reflection, so nothing is logged for it.
        if (actionBar == null) {
            return;
        }
        try {
            // getMethod matches only public methods with exactly this parameter type; where none
            // exists it throws, and the catch logs at debug level instead of failing.
            Method method = actionBar.getClass().getMethod(name, type);
            method.invoke(actionBar, value);
        } catch (Exception e) {
            Logger.d("WindowUtils", name + " not supported");
        }
    }
}

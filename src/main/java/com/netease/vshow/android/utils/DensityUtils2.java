package com.netease.vshow.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和 sp 换算；dp 换算同 DensityUtils
 */
public class DensityUtils2 extends DensityUtils {

    /**
     * sp 转为像素，四舍五入
     */
    public static int spToPx(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int toPx(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static int a(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高（像素）
     */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}

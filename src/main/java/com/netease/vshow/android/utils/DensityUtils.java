/*
 * Unit conversions based on the current resources' display metrics: density for dp, and
 * scaledDensity, which follows the user's font-size setting, for sp.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp、sp 与像素的换算；屏幕尺寸
 */
public class DensityUtils {

    /**
     * dp 转为像素，四舍五入
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results: 13 dp at density 1.5 is
        // 19.5, which gives 20 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * 像素转为 sp，四舍五入
     */
    public static int px2sp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 42 px at scaledDensity 3 gives 14 sp.
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * 按像素给出的字号换算成 setTextSize 用的 sp
     */
    public static int scaleTextSize(Context context, float px) {
        return px2sp(context, px);
    }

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

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高（像素）
     */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height come from the same metrics object.
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}

/*
 * Immutable pixel width and height pair; both fields are set once in the constructor.
 */
package com.netease.vshow.android.utils;

/**
 * 屏幕宽高（像素）
 */
public class ScreenSize {
    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

/*
 * Copies a JSON array into a String array of the same length, reading each element with optString
 * so that non-string values come back as text.
 */
package com.netease.vshow.android.utils;

import org.json.JSONArray;

/**
 * 顶部皮肤图片地址列表（每个屏幕档位一个）
 */
public class HomeTopParser {

    public static String[] parseList(JSONArray array) {
        String[] urls = new String[array.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.optString(i);
        }
        return urls;
    }
}

/*
 * Parses array text and copies it through HomeTopParser.parseList. Malformed text is logged and
 * yields an empty array rather than an exception.
 */
package com.netease.vshow.android.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JSON 字符串数组的文字解析成 String[]，解析不了返回空数组
 */
public class StringArrayParser {

    public static String[] parse(String json) {
        try {
            return HomeTopParser.parseList(new JSONArray(json));
        } catch (JSONException e) {
            Logger.e("StringArrayParser", "bad array: " + json);
            return new String[0];
        }
    }
}

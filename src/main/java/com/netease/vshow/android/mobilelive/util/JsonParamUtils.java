package com.netease.vshow.android.mobilelive.util;

import org.json.JSONObject;

/**
 * Reads optional numbers from server JSON: a missing, null or non-numeric
 * value gives the default instead of an exception.
 */
public class JsonParamUtils {

    private JsonParamUtils() {
    }

    public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static Integer getInteger(JSONObject json, String key, int defaultValue) {
        return Integer.valueOf(json.optInt(key, defaultValue));
    }
}

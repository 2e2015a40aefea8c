/*
 * Both public methods end in parse, which wraps the user read from the response's result object in
 * a new UserModel.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.entity.UserModel;

import org.json.JSONObject;

/**
 * 用户名片接口（userCard.htm）的解析：respCode 为 200 时 result 是用户信息，否则返回 null
 */
public class UserModelParser {

    public static UserModel parse(Context context, JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        // optInt gives 0 for a missing respCode, which fails the 200 check.
        if (response.optInt("respCode") != 200 || result == null) {
            return null;
        }
        UserModel model = new UserModel();
        model.setUser(EntityParser.parseUser(result));
        return model;
    }

    public static UserModel parseUserModel(Context context, JSONObject response) {
        return parse(context, response);
    }
}

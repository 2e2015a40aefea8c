/*
 * Parses follow and fan list responses. array() first turns the raw text into a JSONArray, and bad
 * text becomes an empty array, so callers get an empty list instead of an exception. Fans and
 * follows share parseUsers and therefore the same per-user mapping, which is delegated to
 * EntityParser.parseUser.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.entity.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的关注、我的粉丝接口的解析。返回的文字是 JSON 数组；解析不了时返回空列表。
 */
public class ResponseParser {

    private static JSONArray array(String response) {
        try {
            return new JSONArray(response);
        } catch (JSONException e) {
            Logger.e("ResponseParser", "bad list: " + response);
            // Logs the whole response text before falling back, so the malformed payload shows in
            // the log.
            return new JSONArray();
        }
    }

    private static ArrayList<User> parseUsers(String response) {
        ArrayList<User> users = new ArrayList<User>();
        for (JSONObject item : EntityParser.items(array(response))) {
            users.add(EntityParser.parseUser(item));
        }
        return users;
    }

    /**
     * 粉丝列表（followeds.htm）
     */
    public static ArrayList<User> parseFansList(Context context, String response) {
        return parseUsers(response);
    }

    /**
     * 关注的用户（follows.htm）
     */
    public static ArrayList<User> parseFollowUserList(Context context, String response) {
        return parseUsers(response);
    }

    /**
     * 正在直播的关注主播（followsForLiveAnchor.htm）：userId、roomId、roomType、plat、nick、
     * avatar、cover、crowd、pid、cid、punchCard、live
     */
    public static ArrayList<Anchor> parseAnchorList(String response) {
        // Anchors are built here directly rather than through EntityParser, so field changes for
        // this list belong in this method.
        ArrayList<Anchor> anchors = new ArrayList<Anchor>();
        for (JSONObject item : EntityParser.items(array(response))) {
            Anchor anchor = new Anchor();
            // userId is read as a long, while roomId and the other numbers are ints. Absent
            // numbers become 0, and an absent live flag becomes false.
            anchor.setUserId(item.optLong("userId"));
            anchor.setRoomId(item.optInt("roomId"));
            anchor.setRoomType(item.optInt("roomType"));
            anchor.setPlat(item.optInt("plat"));
            anchor.setNick(EntityParser.str(item, "nick"));
            anchor.setAvatar(EntityParser.str(item, "avatar"));
            anchor.setCover(EntityParser.str(item, "cover"));
            anchor.setCrowd(item.optInt("crowd"));
            anchor.setPid(item.optInt("pid"));
            anchor.setCid(item.optInt("cid"));
            anchor.setPunchCard(item.optInt("punchCard"));
            anchor.setLive(item.optBoolean("live"));
            anchors.add(anchor);
        }
        return anchors;
    }
}

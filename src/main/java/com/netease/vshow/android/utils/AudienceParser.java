/*
 * Turns a JSON array of room audience entries into Audience objects, one per JSON object, and tags
 * each with the caller's list section; string fields go through EntityParser's null-aware helper.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.Audience;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间观众列表的解析
 */
public class AudienceParser {

    /**
     * 每项 userId、nick、avatar、type、anchor、anchorLevel、wealthLevel、mobileSVipType；
     * showType 为列表里的分区（3 管理员，4 观众，5 SVIP）
     */
    public static List<Audience> parseList(JSONArray array, int showType) {
        List<Audience> list = new ArrayList<Audience>();
        // A null array gives an empty list, and entries that are not JSON objects are skipped, so
        // [{...}, 3] gives one audience.
        for (JSONObject item : EntityParser.items(array)) {
            Audience audience = new Audience();
            audience.setUserId(EntityParser.str(item, "userId"));
            audience.setNick(EntityParser.str(item, "nick"));
            audience.setAvatar(EntityParser.str(item, "avatar"));
            // Absent numeric fields default to 0, and anchor defaults to false.
            audience.setType(item.optInt("type"));
            audience.setAnchor(item.optBoolean("anchor"));
            audience.setAnchorLevel(item.optInt("anchorLevel"));
            audience.setWealthLevel(item.optInt("wealthLevel"));
            audience.setMobileSVipType(item.optInt("mobileSVipType"));
            audience.setShowType(showType);
            list.add(audience);
        }
        return list;
    }
}

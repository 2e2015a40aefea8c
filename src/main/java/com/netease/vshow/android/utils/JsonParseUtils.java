/*
 * Turns the discovery tab entry array into FindListIncreaseItem objects in order. Each field is
 * read with an opt call, so missing numbers become 0.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.FindListIncreaseItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页服务端入口列表（find/tab_list.htm）的解析
 */
public class JsonParseUtils {

    /**
     * 每项：title、content、iconUrl、tagUrl（角标，可空）、linkType（0 网页，1 房间）、link、
     * roomInfo（roomId、roomType、plat）
     */
    public static List<FindListIncreaseItem> parseFindItems(JSONArray array) {
        List<FindListIncreaseItem> list = new ArrayList<FindListIncreaseItem>();
        for (JSONObject item : EntityParser.items(array)) {
            FindListIncreaseItem findItem = new FindListIncreaseItem();
            findItem.setTitle(EntityParser.str(item, "title"));
            findItem.setContent(EntityParser.str(item, "content"));
            findItem.setIconUrl(EntityParser.str(item, "iconUrl"));
            findItem.setTagUrl(EntityParser.str(item, "tagUrl"));
            // A missing linkType reads as 0, the value the list above gives to web pages.
            findItem.setLinkType(item.optInt("linkType"));
            findItem.setLink(EntityParser.str(item, "link"));
            // Every item gets a RoomInfo object even when roomInfo is absent or not an object. Its
            // fields are then left as constructed rather than filled from JSON.
            FindListIncreaseItem.RoomInfo roomInfo = new FindListIncreaseItem.RoomInfo();
            JSONObject room = item.optJSONObject("roomInfo");
            if (room != null) {
                roomInfo.setRoomId(room.optInt("roomId"));
                roomInfo.setRoomType(room.optInt("roomType"));
                roomInfo.setPlat(room.optInt("plat"));
            }
            findItem.setRoomInfo(roomInfo);
            list.add(findItem);
        }
        return list;
    }
}

/*
 * Converts the room's full gift list JSON array into Gift objects, one per element in order. It
 * reads with opt calls, so absent numeric fields become 0 instead of failing the list.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.Gift;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间礼物列表（giftListAll）的解析
 */
public class GiftParser {

    /**
     * 每项：giftId、name、price、level、type、status、effect、giftGroup（tab）、roomShowType、
     * image、imageUrl、star、cornerMark、description、needFeature
     */
    public static List<Gift> parseGiftList(JSONArray array) {
        List<Gift> gifts = new ArrayList<Gift>();
        for (JSONObject item : EntityParser.items(array)) {
            Gift gift = new Gift();
            // optInt yields 0 when giftId is absent or not numeric.
            gift.setGiftId(item.optInt("giftId"));
            // A missing or JSON-null name becomes an empty string. Otherwise the text is trimmed,
            // so " Rose " is stored as "Rose".
            gift.setName(item.isNull("name") ? "" : item.optString("name").trim());
            gift.setPrice(item.optInt("price"));
            gift.setLevel(item.optInt("level"));
            gift.setType(item.optInt("type"));
            gift.setStatus(item.optInt("status"));
            gift.setEffect(item.optInt("effect"));
            gift.setGiftGroup(EntityParser.str(item, "giftGroup"));
            gift.setRoomShowType(item.optInt("roomShowType"));
            gift.setImage(EntityParser.str(item, "image"));
            gift.setImageUrl(EntityParser.str(item, "imageUrl"));
            gift.setStar(item.optInt("star"));
            gift.setCornerMark(item.optInt("cornerMark"));
            gift.setDescription(EntityParser.str(item, "description"));
            // needFeature follows the same null-to-empty rule as name but is kept untrimmed.
            gift.setNeedFeature(item.isNull("needFeature") ? "" : item.optString("needFeature"));
            gifts.add(gift);
        }
        return gifts;
    }
}

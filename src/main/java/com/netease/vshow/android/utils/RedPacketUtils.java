/*
 * Turns the list of people who grabbed a red packet into result entities, one per element in
 * order.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.RedPacketResultListEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 红包结果的解析
 */
public class RedPacketUtils {

    /**
     * 抢到红包的人：每项 userId、nick、boCoin；红包类型和礼物名对整个红包相同
     */
    public static ArrayList<RedPacketResultListEntity> parseResultList(JSONArray array,
            int packetType, String giftName) {
        ArrayList<RedPacketResultListEntity> list = new ArrayList<RedPacketResultListEntity>();
        for (JSONObject item : EntityParser.items(array)) {
            RedPacketResultListEntity entity = new RedPacketResultListEntity();
            entity.setUserId(EntityParser.str(item, "userId"));
            entity.setNick(EntityParser.str(item, "nick"));
            // boCoin is read as an int and becomes 0 when absent.
            entity.setBoCoin(item.optInt("boCoin"));
            // packetType and giftName come from the caller and are the same on every entity, since
            // they describe the whole packet.
            entity.setPacketType(packetType);
            entity.setGiftName(giftName);
            list.add(entity);
        }
        return list;
    }
}

/*
 * Adds the quick-recharge amount list parser on top of EntityParser. The items and str calls here
 * are the inherited EntityParser helpers.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.RechargeItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 房间数据的解析（同 EntityParser），以及快捷充值的金额列表
 */
public class JsonParser extends EntityParser {

    /**
     * 充值金额：cashId、money（元）、bocoin（到账币数）、isDefault（推荐选中）
     */
    public static ArrayList<RechargeItem> parseRechargeItems(JSONArray array) {
        ArrayList<RechargeItem> list = new ArrayList<RechargeItem>();
        for (JSONObject item : items(array)) {
            RechargeItem rechargeItem = new RechargeItem();
            rechargeItem.setCashId(str(item, "cashId"));
            // Missing or non-numeric money reads as 0, a missing bocoin as 0 and a missing
            // isDefault as false.
            rechargeItem.setMoney(item.optDouble("money", 0));
            rechargeItem.setBoCoin(item.optLong("bocoin"));
            rechargeItem.setDefault(item.optBoolean("isDefault"));
            list.add(rechargeItem);
        }
        return list;
    }
}

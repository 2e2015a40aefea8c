/*
 * Delegates the mobile live room contribution list to ParseUtils.parseContributeRanks, so both
 * rank lists share one field mapping.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.ContributeRank;

import org.json.JSONArray;

import java.util.List;

/**
 * 手机直播间贡献榜的解析，同 ParseUtils.parseContributeRanks
 */
public class RankJsonParser {

    public static List<ContributeRank> parseRankList(JSONArray array) {
        return ParseUtils.parseContributeRanks(array);
    }
}

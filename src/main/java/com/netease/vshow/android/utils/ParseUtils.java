/*
 * Converts room list arrays into entity lists, one entity per element in array order. Each parser
 * reads with opt calls, so missing numeric fields become 0 rather than aborting the list.
 * parseRanks and parseGuardList only forward to other parsers.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.ContributeRank;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.SignGift;
import com.netease.vshow.android.entity.Song;
import com.netease.vshow.android.entity.SongOrder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间里列表数据的解析：贡献榜、奖励礼物、守护、点歌。字段名与实体属性名相同。
 */
public class ParseUtils {

    /**
     * 贡献榜：userId、nick、avatar、contributionValue、type、anchorLevel、wealthLevel、mobileSVipType
     */
    public static List<ContributeRank> parseContributeRanks(JSONArray array) {
        List<ContributeRank> ranks = new ArrayList<ContributeRank>();
        for (JSONObject item : EntityParser.items(array)) {
            ContributeRank rank = new ContributeRank();
            rank.setUserId(EntityParser.str(item, "userId"));
            rank.setNick(EntityParser.str(item, "nick"));
            rank.setAvatar(EntityParser.str(item, "avatar"));
            rank.setContributionValue(item.optInt("contributionValue"));
            rank.setType(item.optInt("type"));
            rank.setAnchorLevel(item.optInt("anchorLevel"));
            rank.setWealthLevel(item.optInt("wealthLevel"));
            // The SVIP flag comes from EntityParser.isSVip applied to the whole item, rather than
            // from a single field read here.
            rank.setSVipUser(EntityParser.isSVip(item));
            ranks.add(rank);
        }
        return ranks;
    }

    /**
     * Alias of parseContributeRanks with the same result.
     */
    public static List<ContributeRank> parseRanks(JSONArray array) {
        return parseContributeRanks(array);
    }

    /**
     * 奖励礼物：name、count、image、thumb、description、show
     */
    public static ArrayList<SignGift> parseGiftList(JSONArray array) {
        // Builds SignGift objects from JSON. Unlike the XML loader in GiftLoader, a missing count
        // here reads as 0 instead of failing the whole list.
        ArrayList<SignGift> gifts = new ArrayList<SignGift>();
        for (JSONObject item : EntityParser.items(array)) {
            SignGift gift = new SignGift();
            gift.setName(EntityParser.str(item, "name"));
            gift.setCount(item.optInt("count"));
            gift.setImage(EntityParser.str(item, "image"));
            gift.setThumb(EntityParser.str(item, "thumb"));
            gift.setDescription(EntityParser.str(item, "description"));
            gift.setShow(EntityParser.str(item, "show"));
            gifts.add(gift);
        }
        return gifts;
    }

    public static List<GuardEntity> parseGuardList(JSONObject body) {
        // Takes the whole response object rather than an array and leaves all parsing to
        // EntityParser.parseGuardList.
        return EntityParser.parseGuardList(body);
    }

    /**
     * 主播的歌单：aslId、songName
     */
    public static List<Song> parseSongList(JSONArray array) {
        List<Song> songs = new ArrayList<Song>();
        for (JSONObject item : EntityParser.items(array)) {
            Song song = new Song();
            // aslId is read as a long and defaults to 0 when absent.
            song.setAslId(item.optLong("aslId"));
            song.setSongName(EntityParser.str(item, "songName"));
            songs.add(song);
        }
        return songs;
    }

    /**
     * 已点的歌：songName、nick、createTime（毫秒）、status（-1 拒绝，0 等待，1 同意）
     */
    public static List<SongOrder> parseSongOrderList(JSONArray array) {
        List<SongOrder> orders = new ArrayList<SongOrder>();
        for (JSONObject item : EntityParser.items(array)) {
            SongOrder order = new SongOrder();
            order.setSongName(EntityParser.str(item, "songName"));
            order.setNick(EntityParser.str(item, "nick"));
            // createTime is a long, so millisecond timestamps fit. A missing value becomes 0.
            order.setCreateTime(item.optLong("createTime"));
            // A missing status reads as 0, the same value as the waiting state.
            order.setStatus(item.optInt("status"));
            orders.add(order);
        }
        return orders;
    }
}

/*
 * Builds room-related entities from org.json objects through three shared helpers: str for
 * nullable strings, items for the object entries of an array, and isSVip for the SVIP flag. Each
 * parser creates a fresh entity and copies named fields with opt reads, so absent numbers become
 * 0, absent booleans false and absent strings null. The top-level object or body passed in must be
 * non-null. parseUser(json, anchor) builds on parseUser(json) and also marks the current anchor.
 */
package com.netease.vshow.android.utils;

import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LiveRecommendAnchor;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 房间数据的解析：房间、主播、用户、沙发、守护、推荐主播。字段名与实体属性名相同，
 * 缺少的字段保持默认值（字符串为 null）；用户的 mobileSVipType 为 1 表示 SVIP。
 */
public class EntityParser {

    /**
     * 字符串字段，缺少或为 null 时返回 null
     */
    static String str(JSONObject json, String name) {
        // isNull is true both for an absent key and for a JSON null, so str returns null in those
        // cases, where optString alone would give a non-null string.
        return json.isNull(name) ? null : json.optString(name);
    }

    static List<JSONObject> items(JSONArray array) {
        List<JSONObject> items = new ArrayList<JSONObject>();
        // A null array gives an empty list, and entries that are not objects, such as numbers or
        // nulls, are skipped, so [{}, 5, null] yields one item.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    static boolean isSVip(JSONObject json) {
        // Only the exact value 1 counts; 0, 2, an absent field or a null object give false.
        return json != null && json.optInt("mobileSVipType") == 1;
    }

    /**
     * 推荐主播：cover、nick、crowd、roomId、plat
     */
    public static List<LiveRecommendAnchor> parseRecommendAnchors(JSONArray array) {
        List<LiveRecommendAnchor> anchors = new ArrayList<LiveRecommendAnchor>();
        for (JSONObject item : items(array)) {
            LiveRecommendAnchor anchor = new LiveRecommendAnchor();
            anchor.setCover(str(item, "cover"));
            anchor.setNick(str(item, "nick"));
            anchor.setCrowd(item.optInt("crowd"));
            anchor.setRoomId(str(item, "roomId"));
            // crowd and plat default to 0 when absent.
            anchor.setPlat(item.optInt("plat"));
            anchors.add(anchor);
        }
        return anchors;
    }

    /**
     * 守护列表：body 的 guardList，每项 userId、nick、avatar、guardPrince、mobileSVipType
     */
    public static List<GuardEntity> parseGuardList(JSONObject body) {
        List<GuardEntity> guards = new ArrayList<GuardEntity>();
        // An absent guardList gives an empty list, but body itself must be non-null.
        for (JSONObject item : items(body.optJSONArray("guardList"))) {
            GuardEntity guard = new GuardEntity();
            guard.setUserId(str(item, "userId"));
            guard.setNick(str(item, "nick"));
            guard.setAvatar(str(item, "avatar"));
            guard.setGuardPrince(item.optBoolean("guardPrince"));
            guard.setSVipUser(isSVip(item));
            guards.add(guard);
        }
        return guards;
    }

    /**
     * 用户信息；roomItemFeatureMap 为 房间号 -> 房间道具
     */
    public static User parseUser(JSONObject json) {
        User user = new User();
        user.setUserId(str(json, "userId"));
        user.setNick(str(json, "nick"));
        user.setAvatar(str(json, "avatar"));
        user.setSex(json.optInt("sex"));
        user.setAge(json.optInt("age"));
        user.setBirthday(json.optLong("birthday"));
        user.setProvince(str(json, "province"));
        user.setCity(str(json, "city"));
        user.setArea(str(json, "area"));
        user.setIntro(str(json, "intro"));
        user.setType(json.optInt("type"));
        user.setVip(json.optInt("vip"));
        user.setAnchor(json.optBoolean("anchor"));
        user.setAnchorLevel(json.optInt("anchorLevel"));
        user.setWealthLevel(json.optInt("wealthLevel"));
        // cCurrency and boquan are read as doubles and are 0 when absent or not numeric.
        user.setcCurrency(json.optDouble("cCurrency", 0));
        user.setBoquan(json.optDouble("boquan", 0));
        user.setUserNextScore(json.optLong("userNextScore"));
        user.setFollowCount(json.optInt("followCount"));
        user.setFollowedCount(json.optInt("followedCount"));
        user.setGroupNum(json.optInt("groupNum"));
        user.setFreeGiftAmount(json.optInt("freeGiftAmount"));
        // Unlike the other strings, featureCodes becomes the empty string rather than null when
        // absent.
        user.setFeatureCodes(json.isNull("featureCodes") ? "" : json.optString("featureCodes"));
        user.setSVipUser(isSVip(json));
        JSONArray badges = json.optJSONArray("eventBadgeList");
        // The badge list is set only when present, so an absent one leaves the User's default in
        // place.
        if (badges != null) {
            user.setEventBadgeList(badges);
        }
        JSONObject items = json.optJSONObject("roomItemFeatureMap");
        if (items != null) {
            // Keys are room ids. Each value is read with optString, so a non-string value is
            // stored as its string form, and entries are added to the map the User already holds.
            for (Iterator<String> it = items.keys(); it.hasNext();) {
                String roomId = it.next();
                user.getRoomItemFeatureMap().put(roomId, items.optString(roomId));
            }
        }
        return user;
    }

    /**
     * 房间里的当前用户；与主播 userId 相同时是当前主播
     */
    public static User parseUser(JSONObject json, JSONObject anchor) {
        User user = parseUser(json);
        // True only when both ids are present and equal: user "42" with anchor userId "42" is the
        // current anchor, while a null anchor or an absent id gives false.
        user.setCurrentAnchor(anchor != null && user.getUserId() != null
                && user.getUserId().equals(str(anchor, "userId")));
        return user;
    }

    /**
     * 房间：liveId（没有直播为 -1）、name、avatar、chatLevel、duration
     */
    public static Room parseRoom(JSONObject json) {
        Room room = new Room();
        // optLong also falls back to -1 when the value is not numeric.
        room.setLiveId(json.optLong("liveId", -1L));
        room.setName(str(json, "name"));
        room.setAvatar(str(json, "avatar"));
        room.setChatLevel(json.optInt("chatLevel"));
        room.setDuration(json.optLong("duration"));
        return room;
    }

    /**
     * 沙发：data 的 sofaList，每项 position、cost、user（userId、nick、avatar、mobileSVipType）
     */
    public static List<SofaEntity> parseSofaList(JSONObject data) {
        List<SofaEntity> sofas = new ArrayList<SofaEntity>();
        // data must be non-null, and an absent sofaList gives an empty list.
        for (JSONObject item : items(data.optJSONArray("sofaList"))) {
            SofaEntity sofa = new SofaEntity();
            sofa.setPosition(item.optInt("position"));
            sofa.setCost(item.optInt("cost"));
            JSONObject user = item.optJSONObject("user");
            // A seat without a user object is still added, with position and cost set and the user
            // fields left null.
            if (user != null) {
                sofa.setUserId(str(user, "userId"));
                sofa.setNick(str(user, "nick"));
                sofa.setAvatar(str(user, "avatar"));
                sofa.setSVipUser(isSVip(user));
            }
            sofas.add(sofa);
        }
        return sofas;
    }

    /**
     * 主播信息
     */
    public static LiveAnchor parseAnchor(JSONObject json) {
        LiveAnchor anchor = new LiveAnchor();
        anchor.setUserId(str(json, "userId"));
        anchor.setNick(str(json, "nick"));
        anchor.setAvatar(str(json, "avatar"));
        anchor.setType(json.optInt("type"));
        // anchor is set to true for every parsed anchor, whatever the JSON says.
        anchor.setAnchor(true);
        anchor.setAnchorLevel(json.optInt("anchorLevel"));
        anchor.setWealthLevel(json.optInt("wealthLevel"));
        anchor.setSex(json.optInt("sex"));
        anchor.setAge(json.optInt("age"));
        // Location comes here as numeric provinceId and cityId, while parseUser reads province and
        // city as strings.
        anchor.setProvinceId(json.optInt("provinceId"));
        anchor.setCityId(json.optInt("cityId"));
        anchor.setIntro(str(json, "intro"));
        anchor.setUserNum(json.optLong("userNum"));
        anchor.setLiveCoverUrl(str(json, "liveCoverUrl"));
        anchor.setFollowedCount(json.optInt("followedCount"));
        anchor.setFollowed(json.optBoolean("followed"));
        anchor.setFreeGiftTotal(json.optInt("freeGiftTotal"));
        anchor.setAnchorFansScore(json.optInt("anchorFansScore"));
        anchor.setUpAnchorLevelScore(json.optInt("upAnchorLevelScore"));
        anchor.setCurAnchorScorePercent(json.optInt("curAnchorScorePercent"));
        anchor.setForbidOrderSong(json.optBoolean("forbidOrderSong"));
        return anchor;
    }
}

/*
 * Builds and posts usage-log requests for app opens, logins, purchases and recharges. App opens go
 * straight to their own endpoint. Every other report packs an id, num and price JSON object, with
 * unused keys set to empty strings, and hands it to sendCollection with a type and sub-type pair.
 * sendCollection adds the session and device fields and posts to the collection endpoint, but only
 * for a logged-in user. Responses are only logged by OpenAppCallback and CollectionCallback.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.HttpHelper;

public class AnalyticsReporter {

	/** 上报开启app日志 */
	public static void reportOpenApp(final Context activity) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// A null or empty user id is sent as "0", so the open-app record is posted whether or not
		// a user id is known.
		if (!TextUtils.isEmpty(LoginInfo.getUserId())) {
			params.put("userId", LoginInfo.getUserId());
		} else {
			params.put("userId", "0");
		}
		// 获取渠道号
		params.put("channel", ChannelUtils.resolveChannel(activity));
		params.put("appVersion", DeviceUtils.getVersionName(activity));
		params.put("systemVersion", DeviceUtils.getOsVersion());
		params.put("model", DeviceUtils.getDeviceModel());
		HttpHelper.postObject("http://www.site.example/logic/data/log/openApp.htm", params, new OpenAppCallback());
	}

	/** 上报登陆日志 */
	public static void reportLogin(final Context activity) {
		// Login sends an empty sub-type and a null info, which sendCollection turns into an empty
		// JSON object.
		sendCollection(activity, "login", "", null);
	}

	/** 上报送礼日志 */
	public static void reportGiftConsume(final Context activity, int giftId, int num) {
		// id 礼物Id
		// num 赠送数量
		// price 赠送的礼物单价
		org.json.JSONObject info = new org.json.JSONObject();
		// A JSONException is swallowed, so the event is still sent with whichever keys were
		// already put.
		try {
			info.put("id", giftId);
			info.put("num", num);
			// Price is always an empty string here, so only the gift id and count carry data.
			info.put("price", "");
		} catch (org.json.JSONException e) {
		}

		sendCollection(activity, "consumer", "gift", info);
	}

	/** 上报购买点歌日志 */
	public static void reportSongConsume(final Context activity, int price) {
		// id 歌曲Id
		// num 购买的数量
		// price 购买的单价
		org.json.JSONObject info = new org.json.JSONObject();
		try {
			// Only the price carries data for a song purchase; id and num are empty strings.
			info.put("id", "");
			info.put("num", "");
			info.put("price", price);
		} catch (org.json.JSONException e) {
		}

		sendCollection(activity, "consumer", "song", info);
	}

	/** 上报购买沙发日志 */
	public static void reportSofaConsume(final Context activity, int price) {
		org.json.JSONObject info = new org.json.JSONObject();
		try {
			info.put("id", "");
			info.put("num", "");
			info.put("price", price);
		} catch (org.json.JSONException e) {
		}

		sendCollection(activity, "consumer", "sofa", info);
	}

	/** 上报购买骑士日志 */
	public static void reportKnightConsume(final Context activity, int knightId, int num, int price) {
		// id 骑士Id
		// num 购买的骑士数量
		// price 购买的骑士的单价
		org.json.JSONObject info = new org.json.JSONObject();
		try {
			info.put("id", knightId);
			info.put("num", num);
			info.put("price", price);
		} catch (org.json.JSONException e) {
		}

		sendCollection(activity, "consumer", "knight", info);
	}

	/** 上报充值日志 */
	public static void reportRecharge(final Context activity, String comodityId, String money) {
		// id 商品Id
		// num 购买的数量
		// price 购买的单价
		org.json.JSONObject info = new org.json.JSONObject();
		try {
			info.put("id", comodityId);
			info.put("num", "");
			info.put("price", money);
		} catch (org.json.JSONException e) {
		}

		// Recharge uses an empty sub-type, and money is sent as the string the caller passed.
		sendCollection(activity, "recharge", "", info);
	}

	/**
	 * 上报数据的接口 :使用这个接口
	 * 
	 * @param type
	 *            每一个大类的类型
	 * @param sybType
	 *            每个大类的下面对应的具体类型
	 * @param info
	 *            上报的具体数据
	 */
	public static void sendCollection(final Context activity, String type, String sybType, org.json.JSONObject info) {
		// When no user is logged in, no request is made and the event is dropped, unlike the
		// open-app report.
		if (LoginInfo.isLogin()) {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("type", type);
			params.put("sybType", sybType);
			params.put("userId", LoginInfo.getUserId());
			params.put("token", LoginInfo.getNewToken());
			params.put("timestamp", LoginInfo.getTimestamp());
			params.put("random", LoginInfo.getRandom());
			// 获取渠道号
			params.put("channel", ChannelUtils.resolveChannel(activity));
			params.put("appVersion", DeviceUtils.getVersionName(activity));
			params.put("systemVersion", DeviceUtils.getOsVersion());
			params.put("model", DeviceUtils.getDeviceModel());
			// A null info is replaced by an empty JSONObject, so the info parameter is present on
			// every collection post.
			if (info != null) {
				params.put("info", info.toString());
			} else {
				params.put("info", new org.json.JSONObject());
			}
			HttpHelper.postObject("http://www.site.example/logic/data/log/collection.htm", params, new CollectionCallback());
		}
	}
}

package com.netease.vshow.android.entity;

import android.text.TextUtils;

/**
 * The login state that the whole app reads: the user logged in, the tokens, and the timestamp and
 * random of the last signature. Held in memory; a login sets it and a new login screen clears it.
 */
public class LoginInfo {

	private static String userId = "";
	private static String token = "";
	/** 签名 (CryptoUtils.createSignature) */
	private static String newToken = "";
	private static String timestamp = "";
	private static String random = "";
	private static String ursToken = "";
	/** "1" after a QQ or Weibo login, "0" after an account login */
	private static String thirdlogin = "";

	public static String getNewToken() {
		return newToken;
	}

	public static String getRandom() {
		return random;
	}

	public static String getThirdlogin() {
		return thirdlogin;
	}

	public static String getTimestamp() {
		return timestamp;
	}

	public static String getToken() {
		return token;
	}

	public static String getUrsToken() {
		return ursToken;
	}

	public static String getUserId() {
		return userId;
	}

	/**
	 * True while a user id and a token are held.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
	}

	public static void setNewToken(String newToken) {
		LoginInfo.newToken = newToken;
	}

	public static void setRandom(String random) {
		LoginInfo.random = random;
	}

	public static void setThirdlogin(String thirdlogin) {
		LoginInfo.thirdlogin = thirdlogin;
	}

	public static void setTimestamp(String timestamp) {
		LoginInfo.timestamp = timestamp;
	}

	public static void setToken(String token) {
		LoginInfo.token = token;
	}

	public static void setUrsToken(String ursToken) {
		LoginInfo.ursToken = ursToken;
	}

	public static void setUserId(String userId) {
		LoginInfo.userId = userId;
	}
}

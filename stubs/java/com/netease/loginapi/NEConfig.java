// Stand-in for the URS sign-in SDK: the app id/key and the signed-in account's name and token.
package com.netease.loginapi;

public class NEConfig {
	static String id, key, token, userName;

	public static String getId() { return id; }

	public static String getKey() { return key; }

	public static String getToken() { return token; }

	public static String getUserName() { return userName; }

	public static void clearLoginData() { token = null; userName = null; }
}

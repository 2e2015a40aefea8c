// Stand-in for the QQ open SDK's entry object (Tencent): created per app id, hands out the app's token.
package com.tencent.tauth;

import android.content.Context;

public class c {
	private final String appId;

	private c(String appId) { this.appId = appId; }

	public static c a(String appId, Context context) { return new c(appId); }

	/** The token that share objects are built from (here the app id). */
	public String c() { return appId; }

	/** Releases nothing. */
	public void a() {}
}

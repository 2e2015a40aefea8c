// Stand-in for the QQ open SDK's entry object (Tencent): created per app id, hands out the app's token.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
	private final String appId;

	private Tencent(String appId) { this.appId = appId; }

	public static Tencent createInstance(String appId, Context context) { return new Tencent(appId); }

	/** The token that share objects are built from (here the app id). */
	public String getQQToken() { return appId; }

	/** Releases nothing. */
	public void releaseResource() {}
}
